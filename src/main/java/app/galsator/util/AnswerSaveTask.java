/*
 * Sends one answer as a JSON body with question_id and answer to the attempt's answers endpoint,
 * using the activity's ApiClient. The task does nothing if the activity has no client yet. Callers
 * get no result and no error back.
 */
package app.galsator.util;

import app.galsator.player.ExamActivity;
import app.galsator.ui.ApiClient;

import org.json.JSONObject;

/** Kind 1 saves one answer of the attempt to the server; a failed save is dropped. */
public final class AnswerSaveTask implements Runnable {
    public final ExamActivity activity;
    public final String attemptId;
    public final String questionId;
    public final String answer;
    public final int kind;

    public AnswerSaveTask(ExamActivity activity, String attemptId, String questionId, String answer, int kind) {
        this.activity = activity;
        this.attemptId = attemptId;
        this.questionId = questionId;
        this.answer = answer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // api is read once, so the null check and the request use the same client.
        ApiClient api = activity.api;
        if (api == null) {
            return;
        }
        try {
            // put returns the same JSONObject, so both fields end up in one body.
            JSONObject body = new JSONObject().put("question_id", questionId).put("answer", answer);
            api.request("POST", "https://service.example/attempts/" + attemptId + "/answers", body);
        } catch (Exception ignored) {
        }
    }
}
