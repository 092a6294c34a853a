/* Stand-in for WorkManager's Result.Retry (shortened name). */
package x;

public final class o_2 extends q_2 {
}
