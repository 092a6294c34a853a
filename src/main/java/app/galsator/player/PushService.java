/*
 * Turns each incoming push message into a shown notification and passes each refreshed token to
 * PushTokens.store. onMessageReceived builds or reuses a string map of the message data. It picks
 * a title and body from that map, falling back to fixed text chosen by "type". It then hands them,
 * a tag derived from the message id and the "ref" value to Notifier.show.
 */
package app.galsator.player;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.collection.ArrayMap;

import notification.Notifier;

import push.PushTokens;

import kotlin.text.StringsKt;


/** Receives push messages; title and body come from the data map, with per-type fallbacks. */
public final class PushService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage m) {
        // Reuses m.b when it is already filled. Otherwise the map is rebuilt from the string
        // entries of m.a, skipping keys starting with "google." or "gcm." and the keys from,
        // message_type and collapse_key, then stored back in m.b so later calls skip the rebuild.
        ArrayMap<String, String> data = m.b;
        if (data == null) {
            data = new ArrayMap<>();
            for (String key : m.a.keySet()) {
                Object val = m.a.get(key);
                if (val instanceof String && !key.startsWith("google.")
                        && !key.startsWith("gcm.") && !key.equals("from")
                        && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) val);
                }
            }
            m.b = data;
        }
        String type = data.getOrDefault("type", null);
        // A missing type becomes "" so the switches below take their default branch instead of
        // throwing on a null switch value.
        String safeType = type != null ? type : "";

        String title = data.getOrDefault("title", null);
        // Trimming makes a whitespace-only title count as empty, so type "receipt" with title "  "
        // gets the receipt fallback.
        String safeTitle = title != null ? StringsKt.trim(title).toString() : null;
        if (safeTitle == null || safeTitle.isEmpty()) {
            switch (safeType) {
                case "support":          safeTitle = "رد جديد من الدعم"; break;
                case "course_available": safeTitle = "الكورس بقى متاح"; break;
                case "receipt":          safeTitle = "تم شحن رصيدك"; break;
                default:                 safeTitle = "TeachMe Now";
            }
        }
        String body = data.getOrDefault("body", null);
        String safeBody = body != null ? StringsKt.trim(body).toString() : null;
        if (safeBody == null || safeBody.isEmpty()) {
            switch (safeType) {
                case "support":          safeBody = "فريق الدعم رد عليك. افتح التطبيق وشوف الرد."; break;
                case "course_available": safeBody = "الكورس بقى متاح في حسابك. افتح التطبيق وشوفه."; break;
                case "receipt":          safeBody = "تم قبول الإيصال وشحن رصيدك. افتح التطبيق."; break;
                default:                 safeBody = "افتح التطبيق.";
            }
        }
        // The tag uses google.message_id, else message_id, else the current time in milliseconds;
        // google.message_id "42" gives the tag "tmn-p42".
        String mid = m.a.getString("google.message_id");
        if (mid == null) mid = m.a.getString("message_id");
        if (mid == null) mid = String.valueOf(System.currentTimeMillis());
        String notificationTag = "tmn-p" + mid;

        String deepLink = data.getOrDefault("ref", null);
        Notifier.show(this, notificationTag, safeTitle, safeBody,
                deepLink != null ? deepLink : "");
    }

    @Override
    public void onNewToken(String token) {
        PushTokens.store(this, token);
    }
}
