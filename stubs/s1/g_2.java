/* Stand-in for Play services' RuntimeExecutionException (shortened name). */
package s1;

public final class g_2 extends RuntimeException {
    public g_2(Throwable cause) {
        super(cause);
    }
}
