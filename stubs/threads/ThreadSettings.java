/* Stand-in for Firebase's CustomThreadFactory settings (shortened name): priority and StrictMode policy for new threads. */
package threads;

import android.os.StrictMode;

public final class ThreadSettings {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
