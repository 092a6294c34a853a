/* Stand-in for Room's InvalidationTracker (shortened name): the project only names the type. */
package invalidation;

public class ErrorReporter {
}
