package push;

import android.content.Context;

import app.exam.data.TaskRunnable;

/** Hands a new push token to the registration task (TaskRunnable 15), which keeps it once accepted. */
public abstract class PushTokens {
    public static void store(Context context, String token) {
        new Thread(new TaskRunnable(15, context.getApplicationContext(), token)).start();
    }
}
