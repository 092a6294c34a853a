package app.galsator.ui;

import app.galsator.player.ExamActivity;

import org.json.JSONObject;

/**
 * Submits one attempt, sending force to the server, and hands the response to the exam screen on
 * the UI thread.
 */
public final class SubmitAttemptAction extends x3.h_2 implements w3.a_2 {
    public final ExamActivity self;

    public final boolean force;

    public final String id;

    public SubmitAttemptAction(ExamActivity self, String id, boolean force) {
        super(0);
        this.self = self;
        this.id = id;
        this.force = force;
    }

    @Override
    public final Object a() {
        // With no ApiClient set, nothing is sent and the error path below runs.
        ApiClient apiClient = self.api;
        if (apiClient != null) {
            j3.c_2 submitSubmitAttempt;
            try {
                submitSubmitAttempt = apiClient.request("POST", androidx.lifecycle.m_2.j(
                        new StringBuilder("https://service.example/attempts/"), id, "/submit"),
                        new JSONObject().put("force", force));
            } catch (Throwable e) {
                // Checked exceptions from the request leave a() unwrapped, though a() declares
                // none.
                throw sneakyThrow(e);
            }
            int status = ((Number) submitSubmitAttempt.c).intValue();
            JSONObject body = (JSONObject) submitSubmitAttempt.d;
            // Views may only be touched on the UI thread, so the result is handed over there.
            self.runOnUiThread(new ResponseHandlerRunnable(status, self, body, 0));
            return j3.h_2.a;
        }
        x3.g_2.m("api");
        throw null;
    }

    // Rethrows any exception unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
