/* Stand-in for AndroidX Lifecycle's ServiceLifecycleDispatcher (shortened name): posts each event to the main thread. */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public final class p_2 {
    private final g_2 registry = new g_2();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private o_2 last;

    public p_2(LifecycleOwner owner) {
    }

    /** The previous event is delivered first if it is still pending, so events keep their order. */
    public void p(b_2 event) {
        if (last != null) {
            last.run();
        }
        last = new o_2(registry, event);
        handler.postAtFrontOfQueue(last);
    }
}
