/* Stand-in for Guava's ListenableFuture (shortened name): a Future that can run listeners when done. */
package listenable;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface AsyncResult extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
