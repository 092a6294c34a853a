/* Stand-in for WorkManager's WorkerParameters. */
package androidx.work;

import java.util.UUID;

/**
 * Unlike WorkManager's WorkerParameters, this holds only the id.
 */
public final class WorkerParameters {
    public final UUID id;

    public WorkerParameters(UUID id) {
        this.id = id;
    }
}
