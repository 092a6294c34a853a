/* Stand-in for datatransport's Encoding (shortened name): the project only names the type. */
package m0;

public final class c_2 {
}
