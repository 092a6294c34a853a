/*
 * Runnable that calls one ExamActivity method chosen by the action code: 0 calls saveAnswer, and
 * any other value calls tickTimer.
 */
package app.galsator.ui;

import app.galsator.player.ExamActivity;

public final class ExamActivityTask implements Runnable
{

    public final int action;
    public final ExamActivity activity;

    public ExamActivityTask(ExamActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        int action = this.action;
        ExamActivity activity = this.activity;
        switch (action)
        {
            case 0:
                activity.saveAnswer();
                break;
            // Every code other than 0, not just 1, lands here.
            default:
                activity.tickTimer();
                break;
        }
    }
}
