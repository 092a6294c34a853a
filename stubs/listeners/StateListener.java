/* Stand-in for WorkManager's ConstraintListener (shortened name). */
package listeners;

public interface StateListener {
    void onStateChanged(Object state);
}
