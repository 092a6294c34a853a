package androidx.lifecycle;

// Hands its event to the target at most once.
public final class o_2 implements Runnable {
    public boolean e = false;
    public final g_2 c;
    public final b_2 d;

    public o_2(g_2 lifecycleEventHandler, b_2 lifecycleEvent) {
        this.c = lifecycleEventHandler;
        this.d = lifecycleEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The flag is set only after b returns, so a b that throws leaves the event to be
        // delivered on a later run.
        if (this.e) {
            return;
        }
        this.c.b(this.d);
        this.e = true;
    }
}
