package app.galsator.ui;

import app.galsator.player.MainActivity;

/** "Try again" on the block screen: runs the device checks again. */
public final class DeferredAction extends x3.h_2 implements w3.a_2 {
    public final MainActivity activity;
    public final int kind;

    public DeferredAction(MainActivity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        activity.handleIntent(null);
        return j3.h_2.a;
    }
}
