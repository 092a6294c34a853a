/* Stand-in for Kotlin's KMappedMarker under its shortened name. */
package y3;

public interface a_2 {
}
