/* Stand-in for datatransport's EventStore (shortened name): the project only names the type. */
package v0;

public interface d_2 {
}
