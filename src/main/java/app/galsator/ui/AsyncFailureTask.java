package app.galsator.ui;

import android.app.Activity;
import android.widget.Toast;

import app.galsator.player.ExamActivity;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Kind 4 reports a background job of runAsync that failed. An exam that was being submitted goes
 * back to its question as for any other failed submit.
 */
public final class AsyncFailureTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public AsyncFailureTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        String message = "تعذر الاتصال. اتأكد من النت وجرّب تاني.";
        if (activity instanceof ExamActivity && !((ExamActivity) activity).submitted) {
            JSONObject failure = new JSONObject(Collections.singletonMap("message", message));
            new ResponseHandlerRunnable(0, activity, failure, 0).run();
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
