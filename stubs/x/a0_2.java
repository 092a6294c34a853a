/* Stand-in for WorkManager's PeriodicWorkRequest.Builder (shortened name); the caller names no worker. */
package x;

import java.util.concurrent.TimeUnit;

public final class a0_2 extends c0_2 {
    private final TimeUnit unit;

    public a0_2(TimeUnit unit) {
        super(null);
        this.unit = unit;
    }

    @Override
    public Object a() {
        return new b0_2(b, unit);
    }
}
