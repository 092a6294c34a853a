/* Stand-in for datatransport's wall-time Clock (shortened name). */
package x0;

public final class c_2 {
    public long a() {
        return System.currentTimeMillis();
    }
}
