/*
 * Wraps the main activity in a Kotlin no-argument function for the block screen's try-again
 * button. Each invocation hands null to handleIntent and returns Unit.
 */
package app.galsator.ui;

import app.galsator.player.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** "Try again" on the block screen: runs the device checks again. */
public final class RetryChecksAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;
    public final int kind;

    public RetryChecksAction(MainActivity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        activity.handleIntent(null);
        return Unit.INSTANCE;
    }
}
