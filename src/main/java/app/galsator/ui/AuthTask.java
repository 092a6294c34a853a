package app.galsator.ui;

import app.exam.data.TaskRunnable;
import app.galsator.player.MainActivity;

import org.json.JSONObject;

import update.UpdateManager;

/**
 * Account and start-up steps of the main screen; kind 0 and 2 run on a worker thread, the others
 * on the UI thread.
 */
public final class AuthTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public AuthTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Update check: a newer version shows the update panel.
                try {
                    UpdateInfo update = UpdateManager.fetchLatestVersion(activity.getApiClient());
                    if (update != null) {
                        activity.runOnUiThread(new TaskRunnable(10, activity, update));
                    }
                } catch (Throwable ignored) {
                }
                return;
            case 1:
                // A link could not be resolved because the server was not reached.
                activity.showSignedInScreen("تعذر الاتصال. اتأكد من النت وجرّب تاني.");
                return;
            case 2:
                // Sign-out: the server is told when it can be reached; the token goes either way.
                try {
                    activity.getApiClient().request("POST", "https://api.example/app/logout", new JSONObject());
                } catch (Throwable ignored) {
                }
                PreferencesProvider.INSTANCE.getPrefs(activity).edit().remove("token").remove("sk").apply();
                activity.runOnUiThread(new AuthTask(activity, 3));
                return;
            case 3:
                activity.loggedIn = false;
                activity.showLoginScreen(null);
                return;
            case 4:
                // Signed in.
                activity.loggedIn = true;
                activity.showSignedInScreen(null);
                activity.requestStartupPermissions();
                return;
            default:
                // The server no longer accepts the saved session.
                activity.loggedIn = false;
                activity.showLoginScreen("الجلسة انتهت أو الحساب اتفتح على جهاز تاني. سجّل دخول من جديد.");
        }
    }
}
