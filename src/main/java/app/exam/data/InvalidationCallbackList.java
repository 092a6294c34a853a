/*
 * Keeps the remote invalidation callbacks registered with Room's multi-instance invalidation
 * service. When a registered callback's process dies, the Integer cookie passed at registration is
 * removed from the service's b.
 */
package app.exam.data;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

import kotlin.jvm.internal.Intrinsics;


public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onCallbackDied(IInterface callback, Object cookie) {
        Intrinsics.checkNotNullParameter((InvalidationCallback) callback, "callback");
        Intrinsics.checkNotNullParameter(cookie, "cookie");
        // The cookie must be an Integer, or this cast throws ClassCastException.
        this.service.b.remove((Integer) cookie);
    }
}
