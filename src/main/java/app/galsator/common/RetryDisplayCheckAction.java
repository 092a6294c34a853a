/*
 * Wraps a retry callback as a Kotlin no-argument function. Invoking it first asks the exam
 * activity's display check, then runs the callback only when that check returns true, and always
 * returns Unit.
 */
package app.galsator.common;

import app.galsator.player.ExamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Kind 1: "try again" on the external-display block checks again and, once clear, goes on. */
public final class RetryDisplayCheckAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final ExamActivity activity;
    public final Function0<Unit> retry;

    public RetryDisplayCheckAction(int kind, ExamActivity activity, Function0<Unit> retry) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.retry = retry;
    }

    @Override
    public final Unit invoke() {
        // The same retry callback is passed into the check and also run here. A false result ends
        // the action without the direct call.
        if (activity.checkExternalDisplays(retry)) {
            retry.invoke();
        }
        return Unit.INSTANCE;
    }
}
