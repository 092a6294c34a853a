/* Stand-in for Firebase's DelegatingScheduledFuture completer (shortened name): completes its future with a failure. */
package holders;

import concurrent.BaseFuture;
import update.Failure;

public final class ResultHolder {
    public BaseFuture future;

    public void setException(Exception e) {
        if (BaseFuture.CAS_HELPER.casValue(future, null, new Failure(e))) {
            BaseFuture.complete(future);
        }
    }
}
