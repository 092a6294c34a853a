/*
 * Runs once at process start: it registers the high-importance tmn_updates notification channel
 * with vibration enabled, then schedules an update check through UpdateManager. Any failure while
 * creating the channel is caught and ignored, so startup always goes on to the update check.
 */
package app.galsator.player;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import check.Checks;

import push.PushApps;
import push.PushOptions;


import update.UpdateManager;

import kotlin.text.StringsKt;

/**
 * TMN app — push project init + "تنبيهات" notification channel.
 */
public final class TmnApp extends Application {
    private static final String CHANNEL_UPDATES = "tmn_updates";

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            // A null manager just skips channel creation; the update check at the end still runs.
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) {
                NotificationChannel ch = new NotificationChannel(
                        CHANNEL_UPDATES, "تنبيهات", NotificationManager.IMPORTANCE_HIGH);
                ch.setDescription("ردود فريق الدعم والكورسات الجديدة");
                ch.enableVibration(true);
                // Calling this on every launch is allowed, since NotificationManager keeps an
                // existing channel with the same id and the settings the user changed on it.
                nm.createNotificationChannel(ch);
            }
        } catch (Throwable ignored) {}
        if (!StringsKt.isBlank("")
                && !StringsKt.isBlank("")
                && !StringsKt.isBlank("")
                && !StringsKt.isBlank("")) {
            try {
                if (PushApps.all().isEmpty()) { // لم يُهيَّأ بعد
                    Checks.checkNotEmpty("ApplicationId must be set.", "");
                    Checks.checkNotEmpty("ApiKey must be set.", "");
                    PushApps.initialize(this, new PushOptions(
                            "",
                            "",
                            null, null, "",
                            null, ""));
                }
            } catch (Throwable ignored) {
            }
        }
        UpdateManager.scheduleUpdateCheck(this);
    }
}
