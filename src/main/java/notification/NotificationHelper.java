package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.galsator.player.MainActivity;
import app.galsator.player.R;

/** Posts one notification on the "tmn_updates" channel; tapping it opens the app with its ref. */
public class NotificationHelper {
    public static void show(Context context, String tag, String title, String body, String ref) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tmn_ref", ref);
        PendingIntent launch = PendingIntent.getActivity(context, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, "tmn_updates")
                .setSmallIcon(R.drawable.ic_launcher_mono)
                .setColor(0xFFCCFF3D)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(launch)
                .build();
        // The tag tells the notifications apart, so they share one id.
        new f.e0_2(context).a(tag, 1, notification);
    }
}
