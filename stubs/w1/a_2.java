/* Stand-in for Guava's ListenableFuture as WorkManager uses it (shortened name): only its Future side is used. */
package w1;

import java.util.concurrent.Future;

public interface a_2 extends Future<Object> {
}
