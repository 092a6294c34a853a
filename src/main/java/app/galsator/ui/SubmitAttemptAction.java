/*
 * Zero-argument Kotlin function that submits an exam attempt. invoke() POSTs the JSON body
 * {"force": force} through the activity's ApiClient, on the calling thread, to a URL built from
 * the attempt id and "/submit". It then posts the returned status and body to the UI thread as
 * ResponseHandlerRunnable mode 0.
 */
package app.galsator.ui;

import app.galsator.player.ExamActivity;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubmitAttemptAction extends Lambda<Unit> implements Function0<Unit> {
    public final ExamActivity activity;

    public final boolean force;

    public final String attemptId;

    public SubmitAttemptAction(ExamActivity activity, String attemptId, boolean force) {
        super(0);
        this.activity = activity;
        this.attemptId = attemptId;
        this.force = force;
    }

    @Override
    public final Unit invoke() {
        // The activity's api property must be set first; when it is null,
        // throwUninitializedPropertyAccessException throws, and the throw null after it is never
        // reached.
        ApiClient apiClient = activity.api;
        if (apiClient != null) {
            Pair<Integer, JSONObject> reply;
            try {
                reply = apiClient.request("POST", androidx.lifecycle.m_2.j(
                        new StringBuilder("https://service.example/attempts/"), attemptId, "/submit"),
                        new JSONObject().put("force", force));
            } catch (Throwable e) {
                // Checked exceptions from the request leave invoke() unwrapped, though invoke() declares
                // none.
                throw sneakyThrow(e);
            }
            int status = reply.getFirst();
            JSONObject body = reply.getSecond();
            activity.runOnUiThread(new ResponseHandlerRunnable(status, activity, body, 0));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("api");
        throw null;
    }

    // Rethrows any exception unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable propagates as it is. The
        // RuntimeException return type only lets a caller write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
