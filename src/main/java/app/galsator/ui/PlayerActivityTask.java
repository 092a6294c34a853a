/*
 * Runnable that carries out one PlayerActivity step chosen by the action code: closing the
 * activity, swapping in a slow-loading message, showing a toast and closing, or showing or hiding
 * the disconnect banner. It touches views and shows toasts, so it has to run on the UI thread.
 */
package app.galsator.ui;

import android.widget.TextView;
import android.widget.Toast;

import app.galsator.player.PlayerActivity;

public final class PlayerActivityTask implements Runnable
{
    public final int action;
    public final PlayerActivity activity;

    public PlayerActivityTask(PlayerActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        int action = this.action;
        PlayerActivity activity = this.activity;
        switch (action)
        {
            // Code 0 closes the activity without any message.
            case 0:
                activity.finish();
                break;
            case 1:
                // Loading is taking longer than usual
                // onPageFinished clears both fields, so once the page has loaded this message is
                // skipped.
                if (activity.loadingLayer != null && activity.loadingText != null)
                    activity.loadingText.setText("التحميل بياخد وقت أطول من المعتاد. لو وقف كده، ارجع وافتح المحاضرة من الموقع تاني.");
                break;
            case 2:
                // Server unreachable: show a toast and close
                Toast.makeText(activity,
                        "\u062a\u0639\u0630\u0631 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0633\u064a\u0631\u0641\u0631 (\u0634\u0628\u0643\u0629 \u0623\u0648 \u0634\u0647\u0627\u062f\u0629 \u0627\u0644\u0623\u0645\u0627\u0646). \u062c\u0631\u0651\u0628 \u062a\u0627\u0646\u064a.",
                        1).show();
                // The literal 1 is Toast.LENGTH_LONG. The toast is shown before finish, so the
                // message stays on screen after the activity closes.
                activity.finish();
                break;
            case 3:
                // show disconnect banner
                activity.showDisconnectBanner(true);
                break;
            // Any code above 3 hides the banner, so only 3 shows it.
            default:
                // hide disconnect banner
                activity.showDisconnectBanner(false);
                break;
        }
    }
}
