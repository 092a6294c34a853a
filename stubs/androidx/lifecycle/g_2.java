/* Stand-in for AndroidX Lifecycle's LifecycleRegistry (shortened name): b() moves to the event's target state. */
package androidx.lifecycle;

public class g_2 {
    private Lifecycle.State state;

    public void b(b_2 event) {
        state = event.a();
    }
}
