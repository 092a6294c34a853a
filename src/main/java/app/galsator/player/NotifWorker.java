/*
 * Runs as a WorkManager Worker that pushes server notifications to the device. f() first needs a
 * stored token and a passing enabled check. It then fetches the notification list through
 * ApiClient and posts the rows whose ids are not in the "shown" string set of the "tmn_push"
 * preferences. Afterwards it sends every collected id to the seen endpoint and stores all of them
 * in that set. A status of 0 or 500 and above, or a thrown request, ends the run with a new o_2;
 * other stops end with q_2.a().
 */
package app.galsator.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;


import f.e0_2;
import f.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;



import notification.NotificationHelper;

import app.galsator.ui.ApiClient;
import app.galsator.ui.NotificationEntry;
import app.galsator.ui.PreferencesProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.b_2;

import x.o_2;
import x.q_2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/** Polls the notifications endpoint and posts the entries not shown yet. */
public final class NotifWorker extends Worker {

  public NotifWorker(Context app, WorkerParameters params) {
    super(app, params);
  }

  @Override
  public q_2 f() {
    Context app = getApplicationContext();
    // Cheap local gates first: never signed in, never push.
    String token;
    try {
      // Reads the token from the store that PreferencesProvider.INSTANCE.getPrefs(app) returns. A throw
      // here, or a null token, ends the run before any network call.
      token = ((b_2) PreferencesProvider.INSTANCE.getPrefs(app)).getString("token", null);
    } catch (Throwable t) {
      return q_2.a();
    }
    if (token == null) return q_2.a();
    boolean enabled;
    try {
      // A throw from this check counts as disabled.
      enabled = z_2.a(new e0_2(app).b);
    } catch (Throwable t) {
      enabled = false;
    }
    if (!enabled) return q_2.a();
    ApiClient api;
    try {
      api = new ApiClient(app);
    } catch (Throwable t) {
      return q_2.a();
    }
    Pair<Integer, JSONObject> feed;
    try {
      feed = api.request("GET", "https://api.studyhub.example/app/notifications", null);
    } catch (Throwable t) {
      // A request that throws has no status to inspect, so it takes the same o_2 path as a server
      // error.
      return new o_2();
    }
    // feed holds the status first and the parsed body second. For example, 401 gives q_2.a(), 0 or 503
    // gives o_2, 404 gives q_2.a(), and only 200 reaches the parsing below.
    int status = feed.getFirst();
    if (status == 401) return q_2.a();
    if (status == 0 || status >= 500) return new o_2();
    if (status != 200) return q_2.a();
    JSONArray rows = feed.getSecond().optJSONArray("data");
    if (rows == null) return q_2.a();
    SharedPreferences shownP =
        app.getSharedPreferences("tmn_push", Context.MODE_PRIVATE);
    // The stored set is only read here, never changed. The new set is written as a separate value
    // below.
    Set<String> shown = shownP.getStringSet("shown", java.util.Collections.emptySet());
    if (shown == null) shown = java.util.Collections.emptySet();
    ArrayList<NotificationEntry> fresh = new ArrayList<>();
    List<String> allIds = new ArrayList<>();
    // Rows that are not objects or have a blank id after trimming are skipped and never acknowledged.
    // Ids already shown still go into allIds and are acknowledged again.
    for (int i = 0; i < rows.length(); i++) {
      JSONObject o = rows.optJSONObject(i);
      if (o == null) continue;
      String id = StringsKt.trim(o.optString("id")).toString();
      if (id.length() == 0) continue;
      allIds.add(id);
      if (shown.contains(id)) continue;
      String kind = o.optString("kind");
      String title = StringsKt.trim(o.optString("title")).toString();
      // optString returns "" for a missing field, so a row with no title and an unknown or missing
      // kind gets the generic app-name title.
      if (title.length() == 0) {
        if (kind.equals("support")) {
          title = "رد جديد من الدعم";
        } else if (kind.equals("receipt")) {
          title = "تم شحن رصيدك";
        } else if (kind.equals("course_available")) {
          title = "الكورس بقى متاح";
        } else {
          title = "Study Hub";
        }
      }
      String body = StringsKt.trim(o.optString("body")).toString();
      if (body.length() == 0) {
        if (kind.equals("support")) {
          body = "فريق الدعم رد عليك. افتح التطبيق وشوف الرد.";
        } else if (kind.equals("receipt")) {
          body = "تم قبول الإيصال وشحن رصيدك. افتح التطبيق.";
        } else if (kind.equals("course_available")) {
          body = "الكورس بقى متاح في حسابك. افتح التطبيق وشوفه.";
        } else {
          body = "افتح التطبيق.";
        }
      }
      fresh.add(new NotificationEntry(id, title, body, kind));
    }
    // When no row had a usable id, the run stops before posting or acknowledging. Ids that were
    // all shown already still go on to the acknowledgement.
    if (allIds.isEmpty()) return q_2.a();
    // Up to three are posted one by one; more are grouped into one summary.
    if (!fresh.isEmpty()) {
      boolean canPost;
      try {
        // The check is repeated right before posting. If it fails, nothing is posted, but the ids
        // are still acknowledged and recorded below, so they are not posted on a later run.
        canPost = z_2.a(new e0_2(app).b);
      } catch (Throwable t) {
        canPost = false;
      }
      if (canPost) {
        if (fresh.size() <= 3) {
          for (NotificationEntry p : fresh) {
            // Each post gets the tag "tmn-" plus the id; for example, id "42" gives "tmn-42".
            NotificationHelper.show(app, "tmn-" + p.id, p.title, p.body, p.ref);
          }
        } else {
          try {
            // With 8 fresh entries the title starts with "8". The summary lists up to five titles,
            // and the next line adds a count of the 3 entries beyond five.
            String title = fresh.size() + " تنبيهات جديدة";
            Notification.InboxStyle st = new Notification.InboxStyle()
                .setBigContentTitle(title)
                .setSummaryText("Study Hub");
            for (NotificationEntry p : CollectionsKt.take(fresh, 5)) st.addLine(p.title);
            if (fresh.size() > 5) st.addLine("و" + (fresh.size() - 5) + " تنبيهات تانية");
            Notification.Builder builder =
                new Notification.Builder(app, "tmn_updates")
                    .setSmallIcon(R.drawable.ic_launcher_mono)
                    .setColor(0xFFCCFF3D)
                    .setContentTitle(title)
                    .setContentText(fresh.get(0).title)
                    .setStyle(st)
                    .setAutoCancel(true);
            String ref = fresh.get(0).ref;
            Intent intent = new Intent(app, MainActivity.class);
            intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The first fresh entry's ref travels to MainActivity as the "tmn_ref" extra.
            intent.putExtra("tmn_ref", ref);
            PendingIntent launch = PendingIntent.getActivity(
                app,
                ref.hashCode() + 7,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification n = builder.setContentIntent(launch).build();
            new e0_2(app).a("tmn-batch", 9001, n);
          } catch (Throwable t) {
            // A failed summary must not block the acknowledgement below.
          }
        }
      }
    }
    // Acknowledge at most 50 ids to the server.
    JSONObject body;
    try {
      // A JSONException from put is rethrown unchecked through sneakyThrow.
      body = new JSONObject().put("ids", new JSONArray(CollectionsKt.take(allIds, 50)));
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    // Stays 0 when the request throws, so a thrown acknowledgement is treated as a transient
    // failure below.
    int ackStatus = 0;
    try {
      ackStatus = api.request(
          "POST", "https://api.studyhub.example/app/notifications/seen", body).getFirst();
    } catch (Throwable t) {
    }
    if (ackStatus == 200) {
      shownP.edit().putStringSet("shown", CollectionsKt.toSet(CollectionsKt.distinct(CollectionsKt.toList(SetsKt.plus(shown, allIds))))).apply();
      return q_2.a();
    }
    // Remember the ids locally even when the ack failed, so they are not posted again.
    shownP.edit().putStringSet("shown", CollectionsKt.toSet(CollectionsKt.distinct(CollectionsKt.toList(SetsKt.plus(shown, allIds))))).apply();
    // The shown set is saved before this check. So an acknowledgement that gets 503 returns o_2,
    // and a 400 returns q_2.a(), but neither posts the same ids again.
    boolean transientFail = ackStatus == 0 || ackStatus >= 500;
    return transientFail ? new o_2() : q_2.a();
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At the call site T is inferred as RuntimeException, so the compiler asks for no throws
    // clause. The cast is erased, so the original checked exception object is what actually
    // propagates. The caller's throw is only there to satisfy flow analysis, since this method
    // never returns.
    throw (T) thrown;
  }
}
