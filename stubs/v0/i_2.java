/* Stand-in for datatransport's SQLiteEventStore.Function (shortened name). */
package v0;

public interface i_2 {
    Object c(Object value);
}
