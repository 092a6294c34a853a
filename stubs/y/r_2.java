/* Stand-in for WorkManager's Processor (shortened name): only the members this project calls. */
package y;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

public final class r_2 {
    public static final String l = Logger.createTag("Processor");
    public final Object k = new Object();
    public final ArrayList<d_2> j = new ArrayList<>();
    private final HashMap<String, l0_2> wrappers = new HashMap<>();

    /** The wrapper running the given work, or null; callers hold k. */
    public l0_2 c(String workSpecId) {
        return wrappers.get(workSpecId);
    }

    /** Forgets the wrapper for the given work and returns it; callers hold k. */
    public l0_2 b(String workSpecId) {
        return wrappers.remove(workSpecId);
    }
}
