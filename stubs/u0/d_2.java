/* Stand-in for datatransport's WorkScheduler (shortened name). */
package u0;

public interface d_2 {
    void a(p0.k_2 transportContext, int attemptNumber, boolean force);
}
