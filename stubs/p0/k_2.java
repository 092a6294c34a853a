/* Stand-in for datatransport's TransportContext (shortened name): the project only names the type. */
package p0;

public abstract class k_2 {
}
