/*
 * Packs an action id with two untyped references, so one Runnable class can carry many unrelated
 * deferred actions to executors, handlers or the UI thread. run() switches on taskId and casts
 * target and payload to the types that id expects, so whoever creates one must pair the id with
 * matching objects or the cast throws ClassCastException. The actions cover future chaining for
 * background work, listener dispatch, building the update panel and the WebView error overlay,
 * sending exam, integrity and push-token requests, and thread setup before a task runs. The
 * network actions (ids 7, 11, 12 and 15) catch and drop their exceptions, so a failure there
 * leaves no trace beyond unchanged state.
 */
package app.exam.data;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceResponse;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.galsator.player.ExamActivity;
import app.galsator.player.MainActivity;
import app.galsator.player.PlayerActivity;

import app.galsator.ui.ApiClient;
import app.galsator.ui.AsyncFailureTask;
import app.galsator.ui.BlockScreenUiKt;
import app.galsator.ui.DeviceIdProvider;
import app.galsator.ui.PlayerFinishAction;
import app.galsator.ui.PlayerWebViewClient;
import app.galsator.ui.SpinningBorderView;
import app.galsator.ui.UpdateInfo;
import app.galsator.ui.UpdateInstallAction;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;

import components.DeferredProvider;
import components.LazyCollection;
import concurrent.BaseFuture;
import foreground.ForegroundInfoTask;
import futures.CancelledState;
import futures.SettableResult;
import handlers.DeferredHandler;
import holders.ResultHolder;
import inject.ValueProvider;
import integrity.IntegrityTokenResult;
import invalidation.ErrorReporter;
import listeners.ClosePanelAction;
import listeners.StateListener;
import results.RetryResult;
import tasks.TaskSource;
import threads.ScheduledResult;
import threads.ThreadSettings;
import timeouts.TimeoutTracker;
import trackers.StateTracker;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import work.TaskLauncher;
import work.WorkToken;
import work.WorkerRunner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Runs one of several small deferred actions, chosen by {@link #taskId}. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(); any id without a case of its own falls to the default branch,
     * which expects a Firebase messaging task as target.
     */
    public final int taskId;
    /**
     * First argument of the action, usually the object acted on; its runtime type must match what
     * the chosen branch casts it to.
     */
    public final Object target;
    /**
     * Second argument of the action; some branches read it as data to apply, others as a future or
     * task source to complete.
     */
    public final Object payload;

    /**
     * Stores the three values without checks, so a mismatch between the id and the argument types
     * only shows up when run() casts them.
     */
    public TaskRunnable(int taskId, Object target, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The UI branches (8, 9, 10, 13 and 14) change views, so they must be posted to the main
     * thread, as Android requires for view changes.
     */
    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ErrorReporter errorReporter = (ErrorReporter) this.target;
                String[] tables = (String[]) this.payload;
                Intrinsics.checkNotNullParameter(errorReporter, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                errorReporter.getClass();
                tables = Arrays.copyOf(tables, tables.length);
                throw null;
            case 1:
                Runnable command = (Runnable) this.target;
                androidx.lifecycle.m_2.q(this.payload);
                Intrinsics.checkNotNullParameter(command, "$command");
                Intrinsics.checkNotNullParameter(null, "this$0");
                try {
                    command.run();
                    throw null;
                } catch (Throwable th) {
                    throw null;
                }
            case 2:
                WorkerRunner workerRunner = (WorkerRunner) this.target;
                ListenableFuture innerFuture = (ListenableFuture) this.payload;
                SettableResult resultFuture = workerRunner.resultFuture;
                // A cancelled outer result is passed down by cancelling the inner future with
                // interruption allowed; in any other state this branch does nothing.
                if (resultFuture.value instanceof CancelledState) {
                    innerFuture.cancel(true);
                    return;
                }
                return;
            case 3:
                TimeoutTracker timeoutTracker = (TimeoutTracker) this.target;
                WorkToken workToken = (WorkToken) this.payload;
                // Stops the work named by the token through the tracker's launcher, passing 3 as
                // the stop reason argument.
                Intrinsics.checkNotNullParameter(timeoutTracker, "this$0");
                Intrinsics.checkNotNullParameter(workToken, "$token");
                ((TaskLauncher) timeoutTracker.launcher).stop(workToken, 3);
                return;
            case 4:
                List list = (List) this.target;
                StateTracker tracker = (StateTracker) this.payload;
                Intrinsics.checkNotNullParameter(list, "$listenersList");
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // Every listener in the passed list is notified in list order, and the state is
                // read from the tracker at dispatch time, not when this runnable was created.
                for (StateListener listener : (List<StateListener>) list) {
                    listener.onStateChanged(tracker.currentState);
                }
                return;
            case 5:
                ForegroundInfoTask foregroundTask = (ForegroundInfoTask) this.target;
                SettableResult targetFuture = (SettableResult) this.payload;
                // If the foreground task's own future was cancelled, the target future is
                // cancelled too; otherwise the target is bound via setFuture to the future that
                // fetchForegroundInfo returns.
                if (!(foregroundTask.future.value instanceof CancelledState)) {
                    targetFuture.setFuture(foregroundTask.worker.fetchForegroundInfo());
                    return;
                } else {
                    targetFuture.cancel(true);
                    return;
                }
            case 6:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                ListenableFuture workerFuture = (ListenableFuture) this.payload;
                Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
                Intrinsics.checkNotNullParameter(workerFuture, "$innerFuture");
                // Holding the worker's f lock makes the check of g and the update of h a single
                // step for any other code that takes the same lock. When g is set, h completes
                // with a RetryResult instead of following the inner future.
                synchronized (constraintTrackingWorker.f) {
                    if (constraintTrackingWorker.g) {
                        SettableResult future = constraintTrackingWorker.h;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new RetryResult());
                    } else {
                        constraintTrackingWorker.h.setFuture(workerFuture);
                    }
                }
                return;
            case 7:
                ExamActivity examActivity = (ExamActivity) this.target;
                String attemptId = (String) this.payload;
                Intrinsics.checkNotNullParameter(examActivity, "this$0");
                Intrinsics.checkNotNullParameter(attemptId, "$aid");
                // The api lookup sits inside the try, so a missing api raises
                // UninitializedPropertyAccessException, which is caught and dropped just like a
                // network failure.
                try {
                    ApiClient apiClient = examActivity.api;
                    if (apiClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("api");
                        throw null;
                    }
                    // Sends an empty JSON body; the attempt id is spliced into the path between
                    // attempts/ and /focus.
                    apiClient.request("POST", "https://exams.example/attempts/" + attemptId + "/focus", new JSONObject());
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 8:
                // Puts the bitmap into the image view; as a view change it has to run on the main
                // thread.
                ImageView imageView = (ImageView) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                Intrinsics.checkNotNullParameter(imageView, "$iv");
                Intrinsics.checkNotNullParameter(bitmap, "$bm");
                imageView.setImageBitmap(bitmap);
                return;
            case 9:
                MainActivity mainActivity = (MainActivity) this.target;
                IllegalStateException illegalStateException = (IllegalStateException) this.payload;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(illegalStateException, "$e");
                // A null message becomes the empty string, so localizeError always gets a non-null
                // argument.
                String message = illegalStateException.getMessage();
                if (message == null) {
                    message = "";
                }
                mainActivity.showSignedInScreen(BlockScreenUiKt.localizeError(message));
                return;
            case 10:
                MainActivity mainActivity2 = (MainActivity) this.target;
                UpdateInfo updateInfo = (UpdateInfo) this.payload;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                Intrinsics.checkNotNullParameter(updateInfo, "$u");
                // The panel is built only once. updatePanel is set after the panel is attached, so
                // later updates are ignored while it exists.
                if (mainActivity2.updatePanel == null) {
                    // The border view is the outer container; it is later stored as updatePanel
                    // and handed to the close action of the dismiss button.
                    ViewGroup view = new SpinningBorderView(mainActivity2, 26.0f);
                    LinearLayout linearLayout = new LinearLayout(mainActivity2);
                    linearLayout.setOrientation(1);
                    linearLayout.setPadding(BlockScreenUiKt.dpToPx(mainActivity2, 20), BlockScreenUiKt.dpToPx(mainActivity2, 18), BlockScreenUiKt.dpToPx(mainActivity2, 20), BlockScreenUiKt.dpToPx(mainActivity2, 18));
                    String version = updateInfo.version;
                    // The version is appended after a space only when it is non-empty; for
                    // example, version 2.1 gives the heading followed by " 2.1", and an empty
                    // version gives the heading alone.
                    linearLayout.addView(BlockScreenUiKt.createTextView(mainActivity2, "تحديث جديد" + (version.length() > 0 ? " ".concat(version) : ""), 18.0f, -723457, true));
                    // The notes line is skipped when the notes are empty, so no blank text row is
                    // added.
                    if (updateInfo.notes.length() > 0) {
                        linearLayout.addView(BlockScreenUiKt.createBodyText(mainActivity2, updateInfo.notes, 14.0f, -1376455169, 8), BlockScreenUiKt.createLayoutParams(0, 6, 3, mainActivity2));
                    }
                    // The progress bar starts hidden (8 is View.GONE) with a 0 to 100 range; the
                    // bar and the status text are passed to the install action so it can reach
                    // them.
                    ProgressBar progressBar = new ProgressBar(mainActivity2, null, android.R.attr.progressBarStyleHorizontal);
                    progressBar.setMax(100);
                    progressBar.setVisibility(8);
                    progressBar.setProgressTintList(ColorStateList.valueOf(-3342531));
                    linearLayout.addView(progressBar, BlockScreenUiKt.createLayoutParams(BlockScreenUiKt.dpToPx(mainActivity2, 6), 14, 1, mainActivity2));
                    TextView statusText = BlockScreenUiKt.createBodyText(mainActivity2, "", 13.0f, -41606, 8);
                    linearLayout.addView(statusText, BlockScreenUiKt.createLayoutParams(0, 8, 3, mainActivity2));
                    LinearLayout linearLayout2 = new LinearLayout(mainActivity2);
                    linearLayout2.setOrientation(0);
                    // The holder starts empty because the install action must be built before its
                    // button exists; element is filled right after createButton returns, so any
                    // later read of the holder by the action finds its own button.
                    kotlin.jvm.internal.Ref.ObjectRef buttonHolder = new kotlin.jvm.internal.Ref.ObjectRef();
                    Button createButton = BlockScreenUiKt.createButton(mainActivity2, "حمّل وثبّت", true, new UpdateInstallAction(progressBar, statusText, mainActivity2, updateInfo, buttonHolder));
                    buttonHolder.element = createButton;
                    linearLayout2.addView(createButton, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    // Mandatory updates get no dismiss button, so the panel offers only the
                    // install choice.
                    if (!updateInfo.mandatory) {
                        Button createButton2 = BlockScreenUiKt.createButton(mainActivity2, "بعدين", false, new ClosePanelAction(2, mainActivity2, view));
                        LinearLayout.LayoutParams laterParams = new LinearLayout.LayoutParams(-2, -2);
                        laterParams.setMarginStart(BlockScreenUiKt.dpToPx(mainActivity2, 10));
                        linearLayout2.addView(createButton2, laterParams);
                    }
                    linearLayout.addView(linearLayout2, BlockScreenUiKt.createLayoutParams(0, 14, 3, mainActivity2));
                    view.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2));
                    // A missing root throws here and nothing in this branch catches it, so the
                    // panel is never attached, updatePanel stays null, and the next call builds it
                    // again.
                    ViewGroup rootGroup = mainActivity2.root;
                    if (rootGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    // Gravity 80 is Gravity.BOTTOM, so the panel sits at the bottom of the root
                    // with 14 dp side margins and a 16 dp bottom margin.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
                    layoutParams.setMargins(BlockScreenUiKt.dpToPx(mainActivity2, 14), 0, BlockScreenUiKt.dpToPx(mainActivity2, 14), BlockScreenUiKt.dpToPx(mainActivity2, 16));
                    rootGroup.addView(view, layoutParams);
                    mainActivity2.updatePanel = view;
                    BlockScreenUiKt.fadeInSlideUp(view, 0L);
                    return;
                }
                return;
            case 11:
                ApiClient apiClient2 = (ApiClient) this.target;
                Exception exception = (Exception) this.payload;
                Intrinsics.checkNotNullParameter(apiClient2, "$api");
                Intrinsics.checkNotNullParameter(exception, "$e");
                try {
                    // Builds {kind: play_integrity_failed, detail: {err: message}}, with a null
                    // message sent as an empty string; a JSONException or a failing send is
                    // swallowed.
                    JSONObject reportBase = new JSONObject().put("kind", "play_integrity_failed");
                    JSONObject detail = new JSONObject();
                    String errorMessage = exception.getMessage();
                    if (errorMessage == null) {
                        errorMessage = "";
                    }
                    JSONObject report = reportBase.put("detail", detail.put("err", errorMessage));
                    Intrinsics.checkNotNullExpressionValue(report, "put(...)");
                    apiClient2.sendSecurityReport(report);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 12:
                ApiClient apiClient3 = (ApiClient) this.target;
                IntegrityTokenResult integrityResult = (IntegrityTokenResult) this.payload;
                Intrinsics.checkNotNullParameter(apiClient3, "$api");
                try {
                    JSONObject reportBase2 = new JSONObject().put("kind", "play_integrity");
                    JSONObject detail2 = new JSONObject();
                    // Only the first 250 characters of the token are reported; for example, a
                    // 600-character token is sent as its first 250, and a shorter token is sent
                    // whole.
                    String token = integrityResult.token;
                    Intrinsics.checkNotNullExpressionValue(token, "token(...)");
                    JSONObject report2 = reportBase2.put("detail", detail2.put("token", StringsKt.take(token, 250)));
                    Intrinsics.checkNotNullExpressionValue(report2, "put(...)");
                    apiClient3.sendSecurityReport(report2);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 13:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                WebResourceResponse webResourceResponse = (WebResourceResponse) this.payload;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                Intrinsics.checkNotNullParameter(webResourceResponse, "$e");
                // The HTTP status code is embedded in the toast, which is shown with long duration
                // (1 is Toast.LENGTH_LONG), and the player screen is then closed.
                Toast.makeText(playerActivity, "فشل تحميل صفحة المشغل (كود " + webResourceResponse.getStatusCode() + "). افتح المحاضرة من جديد.", 1).show();
                playerActivity.finish();
                return;
            case 14:
                PlayerActivity playerActivity2 = (PlayerActivity) this.target;
                WebResourceError webResourceError = (WebResourceError) this.payload;
                Intrinsics.checkNotNullParameter(playerActivity2, "this$0");
                Intrinsics.checkNotNullParameter(webResourceError, "$e");
                int errorCode = webResourceError.getErrorCode();
                String errorText;
                // Codes -2, -6, -7 and -8 are WebViewClient's host lookup, connect, I/O and
                // timeout errors, and they get the connectivity message; any other code gets the
                // generic page-load message.
                switch (errorCode) {
                    case -8:
                    case -7:
                    case -6:
                    case -2:
                        errorText = "النت قطع أو السيرفر مش بيرد. ارجع وافتح المحاضرة من الموقع تاني.";
                        break;
                    default:
                        errorText = "صفحة المشغل مقدرتش تتحمل. ارجع وافتح المحاضرة من الموقع تاني.";
                        break;
                }
                // The message is chosen before this check, but no overlay is added while the
                // activity is exiting.
                if (playerActivity2.exiting) {
                    return;
                }
                View view2 = playerActivity2.root;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                } else if (view2.findViewWithTag("tmn_err") != null) {
                    return;
                } else {
                    // The loading layer is detached only when its parent is a FrameLayout, but
                    // both loading fields are cleared either way, so later code no longer sees a
                    // loading state.
                    View loadingLayer = playerActivity2.loadingLayer;
                    if (loadingLayer != null) {
                        ViewParent parent = loadingLayer.getParent();
                        FrameLayout parentLayout;
                        if (parent instanceof FrameLayout) {
                            parentLayout = (FrameLayout) parent;
                        } else {
                            parentLayout = null;
                        }
                        if (parentLayout != null) {
                            parentLayout.removeView(loadingLayer);
                        }
                        playerActivity2.loadingLayer = null;
                        playerActivity2.loadingText = null;
                    }
                    // The overlay fills the screen and gets the tag used by the duplicate check
                    // above; gravity 17 (Gravity.CENTER) and text alignment 4
                    // (TEXT_ALIGNMENT_CENTER) centre the message and the back button.
                    FrameLayout frameLayout = new FrameLayout(playerActivity2);
                    frameLayout.setTag("tmn_err");
                    frameLayout.setBackgroundColor(-16447986);
                    LinearLayout content = new LinearLayout(playerActivity2);
                    content.setOrientation(1);
                    content.setGravity(17);
                    content.setPadding(BlockScreenUiKt.dpToPx(playerActivity2, 24), BlockScreenUiKt.dpToPx(playerActivity2, 24), BlockScreenUiKt.dpToPx(playerActivity2, 24), BlockScreenUiKt.dpToPx(playerActivity2, 24));
                    TextView messageView = BlockScreenUiKt.createBodyText(playerActivity2, errorText, 17.0f, -723457, 8);
                    messageView.setGravity(17);
                    messageView.setTextAlignment(4);
                    content.addView(messageView);
                    content.addView(BlockScreenUiKt.createButton(playerActivity2, "رجوع", true, new PlayerFinishAction(playerActivity2, 0)), BlockScreenUiKt.createLayoutParams(0, 22, 3, playerActivity2));
                    frameLayout.addView(content, new FrameLayout.LayoutParams(-1, -1));
                    ViewGroup root2 = playerActivity2.root;
                    if (root2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    root2.addView(frameLayout, new FrameLayout.LayoutParams(-1, -1));
                    // Alpha is set to 0 after attaching and animates to 1 over 220 ms, so the
                    // overlay fades in instead of popping up.
                    frameLayout.setAlpha(0.0f);
                    frameLayout.animate().alpha(1.0f).setDuration(220L).start();
                    return;
                }
            case 15:
                Context context = (Context) this.target;
                String fcmToken = (String) this.payload;
                Intrinsics.checkNotNullParameter(context, "$ctx");
                Intrinsics.checkNotNullParameter(fcmToken, "$token");
                try {
                    // The prefs file is opened in private mode (0). Registration is skipped only
                    // when an earlier one succeeded and the stored token equals this one, so a new
                    // token or one that was never confirmed is sent again.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("tmn_push", 0);
                    if (!sharedPreferences.getBoolean("fcm_ok", false) || !Intrinsics.areEqual(sharedPreferences.getString("fcm_token", ""), fcmToken)) {
                        JSONObject body = new JSONObject().put("token", fcmToken).put("platform", "android").put("device_id", DeviceIdProvider.getDeviceId(context));
                        ApiClient apiClient4 = new ApiClient(context);
                        String method = "POST";
                        String registerUrl = "https://users.example/app/push/register";
                        // getFirst is compared with 200, and only then are the token and fcm_ok
                        // saved; any other status or a thrown error leaves the prefs untouched, so
                        // the next run with the same token tries again.
                        if (apiClient4.request(method, registerUrl, body).getFirst() == 200) {
                            sharedPreferences.edit().putString("fcm_token", fcmToken).putBoolean("fcm_ok", true).apply();
                        }
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 16:
                Function0<?> work = (Function0<?>) this.target;
                Activity activity = (Activity) this.payload;
                Intrinsics.checkNotNullParameter(work, "$work");
                Intrinsics.checkNotNullParameter(activity, "$this_async");
                // Any Throwable from the work, errors included, is replaced by posting an
                // AsyncFailureTask with id 4 to the activity's UI thread; the throwable itself is
                // not passed on.
                try {
                    work.invoke();
                } catch (Throwable ignored) {
                    activity.runOnUiThread(new AsyncFailureTask(4, activity));
                }
                return;
            case 17:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                // needsReschedule is false, so the job is reported done without asking the
                // scheduler to run it again.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 18:
                DeferredProvider provider = (DeferredProvider) this.target;
                ValueProvider valueProvider = (ValueProvider) this.payload;
                // provide may succeed once only: the delegate must still be the EMPTY_PROVIDER
                // marker, and a second call throws IllegalStateException.
                if (provider.delegate == DeferredProvider.EMPTY_PROVIDER) {
                    DeferredHandler handler;
                    // Under the provider's lock, the pending handler is taken and cleared and the
                    // new delegate is installed in one step, so other synchronized users see
                    // either the old pair or the new one.
                    synchronized (provider) {
                        handler = provider.handler;
                        provider.handler = null;
                        provider.delegate = valueProvider;
                    }
                    handler.getClass();
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 19:
                LazyCollection lazyCollection = (LazyCollection) this.target;
                ValueProvider pendingProvider = (ValueProvider) this.payload;
                synchronized (lazyCollection) {
                    // values stays null until the collection is filled. Before that, providers are
                    // queued in pendingProviders; after it, each provider is resolved at once and
                    // its value added, with the null check and the add done under the same lock.
                    if (lazyCollection.values == null) {
                        lazyCollection.pendingProviders.add(pendingProvider);
                    } else {
                        lazyCollection.values.add(pendingProvider.get());
                    }
                }
                return;
            case 21:
                ThreadSettings threadSettings = (ThreadSettings) this.target;
                Runnable task = (Runnable) this.payload;
                // The priority and the optional StrictMode policy are applied to the thread
                // running this runnable before the task starts, so the task runs under them; a
                // null policy leaves the current policy in place.
                android.os.Process.setThreadPriority(threadSettings.priority);
                StrictMode.ThreadPolicy threadPolicy = threadSettings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            case 22:
                Callable callable = (Callable) this.target;
                ResultHolder holder = (ResultHolder) this.payload;
                try {
                    Object call = callable.call();
                    ScheduledResult scheduledResult = (ScheduledResult) holder.future;
                    scheduledResult.getClass();
                    // A null result is stored as the NULL_VALUE marker, because the CAS below
                    // treats null as the unset state.
                    if (call == null) {
                        call = BaseFuture.NULL_VALUE;
                    }
                    // The CAS succeeds only while no value is set, so a future that is already
                    // cancelled or completed keeps its state, and complete runs only for the call
                    // that set the value.
                    if (BaseFuture.CAS_HELPER.casValue(scheduledResult, null, call)) {
                        BaseFuture.complete(scheduledResult);
                    }
                } catch (Exception e) {
                    // A failing call completes the holder with that exception instead of letting
                    // it escape from run().
                    holder.setException(e);
                }
                return;
            case 24:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskSource taskSource = (TaskSource) this.payload;
                firebaseMessaging.getClass();
                // The result of a() or the exception it throws goes into the task source, so
                // anyone waiting on its task sees either outcome.
                try {
                    taskSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e2) {
                    taskSource.task.setException(e2);
                    return;
                }
            default:
                // Any id not matched above lands here and is treated as a Firebase messaging task;
                // like id 24, it completes the task source with a() or with the exception that a()
                // throws.
                com.google.firebase.messaging.r_2 messagingTask = (com.google.firebase.messaging.r_2) this.target;
                TaskSource taskSource2 = (TaskSource) this.payload;
                messagingTask.getClass();
                try {
                    taskSource2.setResult(messagingTask.a());
                    return;
                } catch (Exception e3) {
                    taskSource2.task.setException(e3);
                    return;
                }
        }
    }
}
