/* Stand-in for WorkManager's ExecutionListener (shortened name). */
package y;

public interface d_2 {
    void c(g0.i_2 id, boolean needsReschedule);
}
