/* Stand-in for WorkManager's AbstractFuture.Cancellation: the value a cancelled SettableResult holds. */
package futures;

public final class CancelledState {
}
