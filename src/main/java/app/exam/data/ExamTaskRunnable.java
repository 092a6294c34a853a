/*
 * Runs one of several unrelated tasks, chosen in run() by kind, using the three Object fields as
 * that task's arguments, cast to the types each case expects. Kind 2 reads an exam-start HTTP
 * response into an ExamActivity, either starting the exam or showing a retry view or an error.
 * Kinds 3 and 4 re-enable a button and show a connection message after a failure. Kind 5 loads a
 * URL with headers into a PlayerActivity's WebView, kind 1 finishes a processor's work item once
 * its future is done, and any other kind passes an Intent to a messaging service. Anything thrown,
 * checked or not, leaves run() unchanged through sneakyThrow.
 */
package app.exam.data;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.galsator.player.ExamActivity;
import app.galsator.player.PlayerActivity;
import app.galsator.ui.BlockScreenUiKt;
import app.galsator.ui.ExamStartAction;
import app.galsator.ui.PreferencesProvider;
import app.galsator.ui.SpinningBorderView;
import y.l0_2;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ExamTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object payload;

    /**
     * This constructor always sets kind 2, the exam-start response task.
     */
    public ExamTaskRunnable(Pair<Integer, JSONObject> httpTask, ExamActivity examActivity, String quizId) {
        this.kind = 2;
        this.target = httpTask;
        this.extra = examActivity;
        this.payload = quizId;
    }

    /**
     * The arguments come in the order target, payload, extra, then kind; if kind does not match
     * the argument types, the cast in run() throws ClassCastException.
     */
    public ExamTaskRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    QueryHandler queryHandler = (QueryHandler) this.target;
                    String sql = (String) this.payload;
                    List inputArguments = (List) this.extra;
                    Intrinsics.checkNotNullParameter(queryHandler, "this$0");
                    Intrinsics.checkNotNullParameter(sql, "$sql");
                    Intrinsics.checkNotNullParameter(inputArguments, "$inputArguments");
                    throw null;
                case 1:
                    y.r_2 processor = (y.r_2) this.target;
                    Future future = (w1.a_2) this.payload;
                    l0_2 wrapper = (l0_2) this.extra;
                    // reschedule starts as true and stays true if get() is interrupted or fails,
                    // so a failed future is reported with reschedule = true.
                    boolean reschedule = true;
                    try {
                        reschedule = (Boolean) future.get();
                    } catch (InterruptedException | ExecutionException e) {
                    }
                    // The lookup, the removal, the log line and the listener calls all happen
                    // while holding the monitor of processor.k.
                    synchronized (processor.k) {
                        g0.i_2 id = m2.b_2.l(wrapper.e);
                        String workSpecId = id.a;
                        // The entry is removed only if it is still this same wrapper object; if
                        // another wrapper has taken that id, it is left in place.
                        if (processor.c(workSpecId) == wrapper) {
                            processor.b(workSpecId);
                        }
                        x.s_2.d().a(y.r_2.l, y.r_2.class.getSimpleName() + " " + workSpecId
                                + " executed; reschedule = " + reschedule);
                        // Every listener in processor.j gets the id and the reschedule flag,
                        // whether or not the entry was removed.
                        for (y.d_2 listener : (ArrayList<y.d_2>) processor.j) {
                            listener.c(id, reschedule);
                        }
                    }
                    return;
                case 2:
                    Pair<Integer, JSONObject> apiResponse = (Pair<Integer, JSONObject>) this.target;
                    ExamActivity examActivity = (ExamActivity) this.extra;
                    String quizId = (String) this.payload;

                    Intrinsics.checkNotNullParameter(examActivity, "this$0");
                    Intrinsics.checkNotNullParameter(quizId, "$quizId");
                    // A null pair means no response came back at all; the retry view gets action
                    // code 1.
                    if (apiResponse == null) {
                        ExamActivity.showRetryView(examActivity, "تعذر الاتصال. اتأكد من النت وجرّب تاني.",
                                new ExamStartAction(examActivity, quizId, 1));
                        return;
                    } else {
                        int statusCode = apiResponse.getFirst();
                        JSONObject jSONObject = apiResponse.getSecond();
                        // Status 0 or any 5xx, such as 503, shows the server retry view with
                        // action code 2.
                        if (statusCode == 0 || statusCode >= 500) {
                            ExamActivity.showRetryView(examActivity, "السيرفر مش راضي يفتح الامتحان دلوقتي. جرّب تاني.",
                                    new ExamStartAction(examActivity, quizId, 2));
                            return;
                        } else if (statusCode == 401) {
                            // On 401 the stored token and sk are removed. A failure while clearing
                            // them is ignored, so the session error is still shown, and no retry
                            // is offered.
                            try {
                                PreferencesProvider.INSTANCE.getPrefs(examActivity).edit().remove("token")
                                        .remove("sk").apply();
                            } catch (Throwable th) {
                            }
                            examActivity.showError(
                                    "الجلسة انتهت أو الحساب اتفتح على جهاز تاني. سجّل دخول من جديد وافتح الامتحان من الموقع.");
                            return;
                        } else if (statusCode != 200) {
                            // For any other non-200 status, the auto_submitted flag picks a fixed
                            // message. Otherwise the message is localized, except that when
                            // message is "app_only" and code is not empty the code is localized
                            // instead; for example message "app_only" with code "X" gives
                            // localizeError("X").
                            String optString = jSONObject.optString("message");
                            String localizeError;
                            if (jSONObject.optBoolean("auto_submitted")) {
                                localizeError = "الوقت خلص واتسلّم الامتحان تلقائيًا.";
                            } else {
                                String code = jSONObject.optString("code");
                                Intrinsics.checkNotNullExpressionValue(code, "optString(...)");
                                if (code.length() > 0 && Intrinsics.areEqual(optString, "app_only")) {
                                    optString = jSONObject.optString("code");
                                }
                                Intrinsics.checkNotNull(optString);
                                localizeError = BlockScreenUiKt.localizeError(optString);
                            }
                            examActivity.showError(localizeError);
                            return;
                        } else {
                            // A 200 response must hold data.attempt_id; if it is missing,
                            // getJSONObject or getString throws JSONException, which leaves run()
                            // through sneakyThrow.
                            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                            String string = jSONObject2.getString("attempt_id");
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            // attemptId, the questions and the saved answers are stored before the
                            // empty-questions check, so they stay set even if the exam never
                            // starts.
                            examActivity.attemptId = string;
                            String f_owner = jSONObject2.optString("title");
                            Intrinsics.checkNotNullExpressionValue(f_owner, "optString(...)");
                            JSONArray optJSONArray = jSONObject2.optJSONArray("questions");
                            // A missing questions array becomes an empty one, so the check below
                            // shows the no-questions error.
                            if (optJSONArray == null) {
                                optJSONArray = new JSONArray();
                            }
                            examActivity.questions = optJSONArray;
                            JSONObject optJSONObject = jSONObject2.optJSONObject("saved");
                            if (optJSONObject == null) {
                                optJSONObject = new JSONObject();
                            }
                            // Each saved key is copied into answers and overwrites any entry with
                            // the same key; entries not named in saved are kept.
                            Iterator keys = optJSONObject.keys();
                            Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                            while (keys.hasNext()) {
                                String str = (String) keys.next();
                                HashMap<String, String> hashMap = examActivity.answers;
                                Intrinsics.checkNotNull(str);
                                String string2 = optJSONObject.optString(str);
                                Intrinsics.checkNotNullExpressionValue(string2, "optString(...)");
                                hashMap.put(str, string2);
                            }
                            String deadline = jSONObject2.optString("deadline");
                            String str2 = jSONObject2.optString("server_time");
                            try {
                                Intrinsics.checkNotNull(str2);
                                if (str2.length() > 0) {
                                    // clockOffset is server time minus device time in
                                    // milliseconds; a server time 5 s ahead of the device gives
                                    // 5000. An empty server_time leaves clockOffset unchanged, and
                                    // so does a parse failure, which is swallowed.
                                    examActivity.clockOffset = Instant.parse(str2).toEpochMilli() -
                                                               System.currentTimeMillis();
                                }
                            } catch (Exception unused) {
                            }
                            try {
                                Intrinsics.checkNotNull(deadline);
                                // An empty deadline, the text "null" or an unparseable value
                                // leaves deadlineMillis as it was.
                                if (deadline.length() > 0 && !Intrinsics.areEqual(deadline, "null")) {
                                    examActivity.deadlineMillis = Instant.parse(deadline).toEpochMilli();
                                }
                            } catch (Exception unused2) {
                            }
                            if (examActivity.questions.length() == 0) {
                                examActivity.showError("الامتحان ده مفيهوش أسئلة.");
                                return;
                            }
                            // Only a 200 response with at least one question gets here and marks
                            // the exam started.
                            examActivity.examStarted = true;
                            examActivity.renderQuestion(false);
                            examActivity.tickTimer();
                            return;
                        }
                    }
                case 3:
                    kotlin.jvm.internal.Ref.ObjectRef buttonRef = (kotlin.jvm.internal.Ref.ObjectRef) this.target;
                    TextView textView = (TextView) this.payload;
                    SpinningBorderView spinningBorderView = (SpinningBorderView) this.extra;

                    Intrinsics.checkNotNullParameter(buttonRef, "$b");
                    Intrinsics.checkNotNullParameter(textView, "$err");
                    Intrinsics.checkNotNullParameter(spinningBorderView, "$card");
                    // Each access to buttonRef.element is checked on its own; if it is null, this throws
                    // before the UI is changed.
                    Object obj = buttonRef.element;
                    if (obj == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    ((Button) obj).setEnabled(true);
                    Object obj2 = buttonRef.element;
                    if (obj2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    ((Button) obj2).setText("تسجيل دخول");
                    Object obj3 = buttonRef.element;
                    if (obj3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    ((Button) obj3).setAlpha(1.0f);
                    // With the button restored, the connection error is shown in the error text
                    // and the card is shaken.
                    textView.setText("تعذر الاتصال. اتأكد من النت وجرّب تاني.");
                    BlockScreenUiKt.shake(spinningBorderView);
                    return;
                case 4:
                    kotlin.jvm.internal.Ref.ObjectRef goRef = (kotlin.jvm.internal.Ref.ObjectRef) this.target;
                    ProgressBar progressBar = (ProgressBar) this.payload;
                    TextView textView2 = (TextView) this.extra;

                    Intrinsics.checkNotNullParameter(goRef, "$go");
                    Intrinsics.checkNotNullParameter(progressBar, "$bar");
                    Intrinsics.checkNotNullParameter(textView2, "$status");
                    // As in kind 3, a null goRef.element throws before any view changes.
                    Object obj4 = goRef.element;
                    if (obj4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("go");
                        throw null;
                    }
                    ((Button) obj4).setEnabled(true);
                    Object obj5 = goRef.element;
                    if (obj5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("go");
                        throw null;
                    }
                    ((Button) obj5).setAlpha(1.0f);
                    // 8 is View.GONE, which hides the progress bar and frees its space.
                    progressBar.setVisibility(8);
                    textView2.setText("تعذر تحميل التحديث. اتأكد من النت.");
                    return;
                case 5:
                    PlayerActivity playerActivity = (PlayerActivity) this.target;
                    String url = (String) this.payload;
                    Map map = (Map) this.extra;

                    // url is not null-checked here; it is passed to loadUrl together with the map
                    // as extra request headers.
                    Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                    Intrinsics.checkNotNullParameter(map, "$hdr");
                    // If webView is null, the uninitialized "web" property throws and the load does not happen.
                    WebView webView = playerActivity.webView;
                    if (webView != null) {
                        webView.loadUrl(url, map);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("web");
                        throw null;
                    }
                default:
                    com.google.firebase.messaging.h_2 service = (com.google.firebase.messaging.h_2) this.target;
                    Intent intent = (Intent) this.payload;
                    s1.j_2 taskSource = (s1.j_2) this.extra;
                    // taskSource.a(null) runs even when handleIntent throws, and the throwable
                    // then reaches the outer catch.
                    try {
                        service.handleIntent(intent);
                    } finally {
                        taskSource.a(null);
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
