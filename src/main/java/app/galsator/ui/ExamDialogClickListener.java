package app.galsator.ui;

import android.content.DialogInterface;

import app.galsator.player.ExamActivity;

public final class ExamDialogClickListener implements DialogInterface.OnClickListener
{

    public final int action;
    public final ExamActivity activity;

    public ExamDialogClickListener(ExamActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // This switches on the stored action, not the dialog's which parameter. 0 saves before
        // finishing, 1 submits with false, and any other value submits with true.
        switch (this.action)
        {
            case 0:
            {
                activity.saveAnswer();
                activity.finish();
                break;
            }
            case 1:
            {
                activity.submitExam(false);
                break;
            }
            default:
            {
                activity.submitExam(true);
                break;
            }
        }
    }
}
