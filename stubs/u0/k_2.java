/* Stand-in for datatransport's WorkInitializer (shortened name): the event store (b) and scheduler (c). */
package u0;

public final class k_2 {
    public v0.d_2 b;
    public d_2 c;
}
