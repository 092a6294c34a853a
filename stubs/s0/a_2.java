/* Stand-in for datatransport's ClientMetrics (shortened name). */
package s0;

public final class a_2 {
    public static int e;
}
