/* Stand-in for datatransport's ClientHealthMetricsStore (shortened name): the project only names the type. */
package v0;

public interface c_2 {
}
