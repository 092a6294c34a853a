/* Stand-in for WorkManager's StartStopToken (shortened name): the project only passes it along. */
package work;

public final class WorkToken {
}
