/* Stand-in for a third-party type used only as a cast-check parameter: only the members this project calls. */
package cast;

public interface CastTarget {
}
