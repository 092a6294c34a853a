/*
 * Robolectric tests for the app's notification paths against the stub server: NotifWorker reading
 * the feed and posting, PushService turning a push message into a tagged notification and
 * registering a new token, and MainActivity asking for the notification permission after sign-in.
 * Posted notifications are found by tag in the shadow NotificationManager, and effects on the
 * server are read from server.state().
 */
package app.galsator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.work.WorkerParameters;

import com.google.firebase.messaging.RemoteMessage;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.galsator.ui.DeviceIdProvider;

public class NotificationsTest extends AppTestCase {
    private static final String PHONE = "01012345678";

    /**
     * Application context shared by the worker, the notification manager and the tmn_push
     * preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private StatusBarNotification posted(String tag) {
        // Returns the active notification with this tag, or null; the tags used below are
        // tmn-batch, tmn-<feed id> and tmn-p<message id>.
        for (StatusBarNotification n : shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications()) {
            if (tag.equals(n.getTag())) {
                return n;
            }
        }
        return null;
    }

    private static String text(StatusBarNotification n, String key) {
        // String.valueOf turns a missing extra into "null", so a failed comparison shows that text
        // rather than throwing.
        return String.valueOf(n.getNotification().extras.getCharSequence(key));
    }

    private x.q_2 runWorker() {
        // Runs the worker synchronously on this thread with fresh parameters; the tests compare
        // the class of the object it returns.
        return new NotifWorker(app, new WorkerParameters(UUID.randomUUID())).f();
    }

    @Test
    public void resumeRunsTheWorkerWhichPostsASummaryThenSingleNotifications() throws Exception {
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Creating MainActivity is expected to run the worker: four new items give one batch
        // notification, four ids marked seen on the server and four ids in the shown set.
        assertTrue(AppHarness.idleUntil(() -> posted("tmn-batch") != null && server.state().seenIds(PHONE).size() == 4
                && app.getSharedPreferences("tmn_push", 0).getStringSet("shown", java.util.Set.of()).size() == 4, 15000));
        assertEquals("4 تنبيهات جديدة", text(posted("tmn-batch"), Notification.EXTRA_TITLE));

        // The receipt item has an empty title and body, so the app's own receipt wording is
        // expected; the support item keeps its given title.
        server.state().addNotification(PHONE, "n-5", "receipt", "", "", "receipt-9");
        server.state().addNotification(PHONE, "n-6", "support", "رد جديد", "اتحلت.", "ticket-3");
        assertTrue(runWorker().getClass() == x.q_2.class);
        assertEquals("تم شحن رصيدك", text(posted("tmn-n-5"), Notification.EXTRA_TITLE));
        assertEquals("تم قبول الإيصال وشحن رصيدك. افتح التطبيق.", text(posted("tmn-n-5"), Notification.EXTRA_TEXT));
        assertEquals("رد جديد", text(posted("tmn-n-6"), Notification.EXTRA_TITLE));
        assertTrue(server.state().seenIds(PHONE).contains("n-6"));
    }

    @Test
    public void refusedFailedAndUnreachableFeedsPostNothing() throws Exception {
        // Not signed in and revoked tokens give the same class as a normal run, while feed
        // maintenance and an unreachable server give the other; none of the four runs may post or
        // mark anything seen.
        assertEquals(x.q_2.class, runWorker().getClass());
        signIn();
        server.state().setNotificationsMaintenance(true);
        assertTrue(runWorker() instanceof x.o_2);
        server.state().revokeAllTokens();
        assertEquals(x.q_2.class, runWorker().getClass());
        server.stop();
        assertTrue(runWorker() instanceof x.o_2);
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications().length);
        assertTrue(server.state().seenIds(PHONE).isEmpty());
    }

    @Test
    public void pushMessagePostsWithFallbacksTagAndRef() throws Exception {
        Bundle data = new Bundle();
        // This id becomes the tag suffix, giving tmn-p0:42.
        data.putString("google.message_id", "0:42");
        data.putString("type", "course_available");
        // A blank title falls back to the fixed title and text for the course_available type.
        data.putString("title", "  ");
        data.putString("ref", "course-9");
        data.putString("from", "sender");
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage(data));
        StatusBarNotification n = posted("tmn-p0:42");
        assertEquals("الكورس بقى متاح", text(n, Notification.EXTRA_TITLE));
        assertEquals("الكورس بقى متاح في حسابك. افتح التطبيق وشوفه.", text(n, Notification.EXTRA_TEXT));
        // Tapping the notification opens MainActivity with the ref in the tmn_ref extra.
        Intent open = shadowOf(n.getNotification().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("course-9", open.getStringExtra("tmn_ref"));

        Bundle plain = new Bundle();
        // With message_id instead of google.message_id and no type, the message's own body is
        // shown and tagged tmn-p7.
        plain.putString("message_id", "7");
        plain.putString("title", "إعلان");
        plain.putString("body", "محاضرة جديدة");
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage(plain));
        assertEquals("محاضرة جديدة", text(posted("tmn-p7"), Notification.EXTRA_TEXT));
    }

    @Test
    public void newTokenIsRegisteredWithTheDeviceId() throws Exception {
        signIn();
        Robolectric.setupService(PushService.class).onNewToken("push-token-1");
        assertTrue(AppHarness.idleUntil(() -> server.state().pushRegistrations().size() == 1, 10000));
        assertEquals("push-token-1", server.state().pushRegistrations().get(0).getString("token"));
        assertEquals(DeviceIdProvider.getDeviceId(app), server.state().pushRegistrations().get(0).getString("device_id"));
        // fcm_ok is expected in tmn_push once the registration has gone through.
        assertTrue(AppHarness.idleUntil(() -> app.getSharedPreferences("tmn_push", 0).getBoolean("fcm_ok", false), 5000));
    }

    @Test
    public void signingInAsksForNotificationsUntilGranted() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.waitFor(activity, "أهلًا بعودتك");
        AppHarness.signIn(activity, PHONE, "tmn-pass-123");
        AppHarness.waitFor(activity, "تسجيل الخروج");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code must be the one MainActivity uses for this permission.
        assertEquals(71, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);

        // Once the permission is granted, a fresh signed-in MainActivity must not ask again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.waitFor(granted, "تسجيل الخروج");
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
