/* Stand-in for AndroidX core's NotificationManagerCompat helper (shortened name). */
package f;

import android.app.NotificationManager;

public abstract class z_2 {
    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
