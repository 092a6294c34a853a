/*
 * Android service that reports its own lifecycle as events through a dispatcher, so it can act as
 * a LifecycleOwner. Creation sends ON_CREATE, binding or starting sends ON_START, and destruction
 * sends ON_STOP then ON_DESTROY, each before the matching superclass call.
 */
package androidx.lifecycle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleService extends Service implements LifecycleOwner {
    public final p_2 mDispatcher = new p_2(this);

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        this.mDispatcher.p(b_2.ON_START);
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        this.mDispatcher.p(b_2.ON_CREATE);
        super.onCreate();
    }

    @Override // android.app.Service
    public void onDestroy() {
        this.mDispatcher.p(b_2.ON_STOP);
        this.mDispatcher.p(b_2.ON_DESTROY);
        super.onDestroy();
    }

    @Override // android.app.Service
    public final void onStart(Intent intent, int startId) {
        this.mDispatcher.p(b_2.ON_START);
        super.onStart(intent, startId);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default Service.onStartCommand calls onStart, so services started this way still
        // dispatch ON_START.
        return super.onStartCommand(intent, flags, startId);
    }
}
