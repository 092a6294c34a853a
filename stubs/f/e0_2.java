/* Stand-in for AndroidX core's NotificationManagerCompat (shortened name). */
package f;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Unlike NotificationManagerCompat, a() skips the side-channel check and always posts directly.
 */
public final class e0_2 {
    public final NotificationManager b;

    public e0_2(Context context) {
        this.b = context.getSystemService(NotificationManager.class);
    }

    public void a(String tag, int id, Notification notification) {
        b.notify(tag, id, notification);
    }
}
