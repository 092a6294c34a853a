/* Stand-in for Firebase's DelegatingScheduledFuture (shortened name): a BaseFuture completed by a scheduled call. */
package threads;

import concurrent.BaseFuture;

public final class ScheduledResult extends BaseFuture {
}
