/* Stand-in for AndroidX arch's TaskExecutor base class (shortened name): the project only extends it. */
package support;

public abstract class ErrorReporter {
}
