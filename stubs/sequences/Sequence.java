/* Stand-in for Kotlin's Sequence under its shortened name. */
package sequences;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
