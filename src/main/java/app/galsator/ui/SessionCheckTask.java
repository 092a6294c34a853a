package app.galsator.ui;

import app.galsator.player.MainActivity;

/**
 * Asks the server whether the saved session is still accepted. A refused session is forgotten and
 * ends on the sign-in screen; an unreachable server changes nothing.
 */
public final class SessionCheckTask implements Runnable {
    public final MainActivity activity;
    public final int requestId;

    public SessionCheckTask(MainActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        int status;
        try {
            status = activity.getApiClient().request("GET", "https://api.example/app/me", null).getFirst();
        } catch (Throwable ignored) {
            return;
        }
        // A newer request has replaced the screen this check was made for.
        if ((status == 401 || status == 403) && requestId == activity.requestCounter) {
            PreferencesProvider.INSTANCE.getPrefs(activity).edit().remove("token").remove("sk").apply();
            activity.runOnUiThread(new AuthTask(activity, 5));
        }
    }
}
