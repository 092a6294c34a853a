/*
 * Applies a server response on the UI thread for one of three screens, picked by type: 0 for exam
 * submission, 1 for the main screen's link lookup, and anything else for starting a lecture in the
 * player. Each branch casts the stored activity to the screen it expects and reads status and
 * body. For type 1, status is compared with the activity's request counter instead of being read
 * as a reply code. The second constructor fixes the type to 2 for the player.
 */
package app.galsator.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.galsator.player.ExamActivity;
import app.galsator.player.MainActivity;
import app.galsator.player.PlayerActivity;
import app.galsator.session.SessionTasks;

import java.util.UUID;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Handles a server response on the UI thread; {@code type} selects the screen it belongs to. */
public final class ResponseHandlerRunnable implements Runnable {
   public final int status;
   public final JSONObject body;
   public final int type;
   public final Activity activity;

   public ResponseHandlerRunnable(int status, Activity activity, JSONObject body, int type) {
      this.type = type;
      this.status = status;
      this.activity = activity;
      this.body = body;
   }

   /**
    * Shortcut for player responses, the same as the four-argument form with type 2.
    */
   public ResponseHandlerRunnable(PlayerActivity activity, int status, JSONObject body) {
      this.type = 2;
      this.activity = activity;
      this.status = status;
      this.body = body;
   }

   @Override
   public final void run() {
      // The activity must be the one matching the type, since each handler casts it.
      switch (this.type) {
         case 0:
            this.handleExamSubmit();
            break;
         case 1:
            this.handleDeepLink();
            break;
         default:
            this.handlePlayerSession();
      }

   }

   /**
    * Acts only for the latest request. It marks the user logged in, asks for startup permissions,
    * starts a session with a fresh id, and then routes by the body's id and kind.
    */
   private final void handleDeepLink() {
      MainActivity activity = (MainActivity)this.activity;
      // Ignore responses to requests that are no longer current.
      if (status == activity.requestCounter) {
         activity.loggedIn = true;
         activity.requestStartupPermissions();

         try {
            ApiClient api = activity.getApiClient();
            // A random UUID with its dashes removed gives a 32-character hex id; any error from
            // starting the session is swallowed so routing still happens.
            String uuid = UUID.randomUUID().toString();
            SessionTasks.start(activity, api, StringsKt.replace(uuid, "-", "", false));
         } catch (Throwable ignored) {
         }

         String lid = body != null ? body.optString("id") : null;
         boolean invalid;
         // The id counts as missing when the body is null, the field is empty, or it holds the
         // literal text "null".
         if (lid != null && lid.length() != 0 && !Intrinsics.areEqual(lid, "null")) {
            invalid = false;
         } else {
            invalid = true;
         }

         if (!invalid) {
            String kind = body.optString("kind");
            if (kind != null) {
               // The hash only preselects a case, and equals confirms the kind, so any other
               // string falls through to the fallback message. Exams and assignments both open
               // ExamActivity with quiz_id, and lectures open PlayerActivity with lecture_id; the
               // main screen finishes after each.
               switch (kind.hashCode()) {
                  case 3127327:
                     if (kind.equals("exam")) {
                        activity.startActivity((new Intent(activity, ExamActivity.class)).putExtra("quiz_id", lid));
                        activity.finish();
                        return;
                     }
                     break;
                  case 52694398:
                     if (kind.equals("lecture")) {
                        activity.startActivity((new Intent(activity, PlayerActivity.class)).putExtra("lecture_id", lid));
                        activity.finish();
                        return;
                     }
                     break;
                  case 1026262733:
                     if (kind.equals("assignment")) {
                        activity.startActivity((new Intent(activity, ExamActivity.class)).putExtra("quiz_id", lid));
                        activity.finish();
                        return;
                     }
               }
            }
         }

         // Reached for a missing id, a missing or unknown kind: the signed-in screen shows a
         // message that the link holds no lecture or exam.
         activity.showSignedInScreen("الرابط ده مفيهوش محاضرة أو امتحان. افتحه من الموقع تاني.");
      }

   }

   /**
    * Turns a failed start into a long toast and closes the player. A 401 or 403 first removes the
    * stored token and sk preferences, and any error while doing so is ignored.
    */
   private final void handlePlayerSession() {
      PlayerActivity activity = (PlayerActivity)this.activity;
      // The stored session is no longer accepted: forget it.
      if (status == 401 || status == 403) {
         try {
            PreferencesProvider.INSTANCE.getPrefs(activity).edit().remove("token").remove("sk").apply();
         } catch (Throwable ignored) {
         }
      }

      String code = body.optString("code");
      String text = body.optString("message");
      // mm keeps the server's own message, because text is overwritten by the choices below.
      String mm = text;
      // Codes are checked before status. open_limit, device_mismatch, bad_signature or
      // stale_request, and app_only (also matched in the message) each get a fixed text. Only
      // after that does status pick one: for example, 404 with no matching code gives the
      // unavailable-lecture text, and 500 with an empty message gives the generic text with code
      // 500 appended.
      if (Intrinsics.areEqual(code, "open_limit")) {
         text = "وصلت للحد الأقصى لفتحات المحاضرة دي. كلّم الدعم يزودولك فتحات.";
      } else if (Intrinsics.areEqual(code, "device_mismatch")) {
         text = "الجهاز مش مطابق للجهاز المربوط بالحساب.";
      } else if (!Intrinsics.areEqual(code, "bad_signature") && !Intrinsics.areEqual(code, "stale_request")) {
         if (!Intrinsics.areEqual(code, "app_only") && !Intrinsics.areEqual(mm, "app_only")) {
            if (status == 401) {
               text = "الجلسة انتهت أو الحساب اتفتح على جهاز تاني. سجّل دخول من جديد.";
            } else if (status == 404) {
               text = "المحاضرة مش متاحة.";
            } else if (status == 429) {
               text = "طلبات كتير. استنى شوية وجرّب تاني.";
            } else {
               if (mm.length() > 0) {
                  text = mm;
               } else {
                  text = "تعذر بدء التشغيل (كود " + status + ").";
               }
            }
         } else {
            text = "الجلسة مش جلسة تطبيق. سجّل دخول من جديد.";
         }
      } else {
         text = "توقيع الطلب مرفوض (ساعة الموبايل غلط أو الجلسة قديمة). سجّل دخول من جديد.";
      }

      // A length of 1 is Toast.LENGTH_LONG. The activity finishes on every path here, so the
      // player never stays open after a failed start.
      Toast.makeText(activity, text, 1).show();
      activity.finish();
   }

   /**
    * Has four outcomes. A 200 shows the result screen; a 422 reopens the questions and asks again.
    * A body flagged auto_submitted or holding grade_id is reported as already submitted. Anything
    * else resumes the exam with a toast.
    */
   private final void handleExamSubmit() {
      ExamActivity activity = (ExamActivity)this.activity;
      if (status == 200) {
         activity.submitted = true;
         // A missing data object is replaced by an empty one, so the screen then shows only the
         // title and the finish button.
         JSONObject res = body.optJSONObject("data");
         if (res == null) {
            res = new JSONObject();
         }

         // Clears everything pending on the handler, including any queued autosave, before the
         // exam view is replaced.
         activity.handler.removeCallbacksAndMessages(null);
         LinearLayout layout = BlockScreenUiKt.setupScreen(activity);
         // Gravity 17 is Gravity.CENTER.
         layout.setGravity(17);
         TextView title = BlockScreenUiKt.createTextView(activity, "اتسلّم الامتحان", 22.0F, -3342531, true);
         title.setGravity(17);
         layout.addView(title);
         if (res.has("score")) {
            // Score, maximum and percentage each go through ExamActivity.formatNumber; a missing
            // one comes from optDouble as NaN.
            String sc = ExamActivity.formatNumber(res.optDouble("score"));
            String mx = ExamActivity.formatNumber(res.optDouble("max_score"));
            String pct = ExamActivity.formatNumber(res.optDouble("percentage"));
            TextView scoreView = BlockScreenUiKt.createBodyText(activity, "الدرجة: " + sc + " من " + mx + "  (" + pct + "%)", 18.0F, 0, 12);
            scoreView.setGravity(17);
            layout.addView(scoreView, BlockScreenUiKt.createLayoutParams(0, 14, 3, activity));
         }

         if (res.optBoolean("has_essay")) {
            TextView essayView = BlockScreenUiKt.createBodyText(activity, "الأسئلة المقالية بتتراجع. التفاصيل على الموقع.", 14.0F, -1376455169, 8);
            essayView.setGravity(17);
            layout.addView(essayView, BlockScreenUiKt.createLayoutParams(0, 10, 3, activity));
         }

         // The finish button uses ExamFinishAction step 3, which closes the activity.
         layout.addView(BlockScreenUiKt.createButton(activity, "خلصت", true, new ExamFinishAction(activity, 3)), BlockScreenUiKt.createLayoutParams(0, 24, 3, activity));
      } else if (status == 422) {
         // Unanswered questions left: return to the exam and ask for confirmation.
         activity.examStarted = true;
         activity.renderQuestion(false);
         // examStarted has just been set, so the timer starts only when it is not already running
         // and the exam is not submitted, which keeps it from being started twice.
         if (!activity.timerRunning && activity.examStarted && !activity.submitted) {
            activity.tickTimer();
         }

         // The count comes from the body's unanswered field, defaulting to 0. Confirming goes
         // through ExamDialogClickListener step 2; going back jumps to the first unanswered
         // question named in this same body.
         new AlertDialog.Builder(activity).setMessage("في " + body.optInt("unanswered") + " سؤال من غير إجابة. تسلّم برضه؟").setPositiveButton("سلّم", new ExamDialogClickListener(activity, 2)).setNegativeButton("ارجع للأسئلة", new ResumeAtFirstUnansweredListener(activity, body)).show();
      } else if (body.optBoolean("auto_submitted") || body.has("grade_id")) {
         activity.submitted = true;
         activity.showError("الامتحان اتسلّم. شوف نتيجتك على الموقع.");
      } else {
         activity.examStarted = true;
         // Any other failure returns to the running exam with autoSubmitted cleared, then shows
         // the server message through localizeError.
         activity.autoSubmitted = false;
         activity.renderQuestion(false);
         if (!activity.timerRunning && activity.examStarted && !activity.submitted) {
            activity.tickTimer();
         }

         String msg = body.optString("message");
         Toast.makeText(activity, BlockScreenUiKt.localizeError(msg), 1).show();
      }

   }
}
