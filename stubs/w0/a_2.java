/* Stand-in for datatransport's SynchronizationException (shortened name): the store's lock could not be taken in time. */
package w0;

public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
