/*
 * Runnable that applies one integer to a view: kind 0 scrolls a ScrollView to that vertical
 * offset, and any other kind sets a ProgressBar's progress.
 */
package app.galsator.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import app.galsator.player.ExamActivity;

public final class ViewUpdateTask implements Runnable
{
    public final int kind;
    public final View view;
    public final int amount;

    public ViewUpdateTask(View view, int amount, int kind)
    {
        this.kind = kind;
        this.view = view;
        this.amount = amount;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                ScrollView scrollView = (ScrollView) this.view;
                // x stays 0, so only the vertical position changes, with amount in pixels.
                scrollView.scrollTo(0, amount);
                break;
            }
            // The cast throws if the view is not a ProgressBar.
            default:
                ((ProgressBar) view).setProgress(amount);
        }
    }
}
