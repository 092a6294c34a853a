package app.galsator.session;

import android.content.Context;

import app.exam.data.TaskRunnable;
import app.galsator.ui.ApiClient;
import app.galsator.ui.TaskDispatcher;

import com.google.firebase.messaging.FirebaseMessaging;

import integrity.IntegrityManager;

import kotlin.jvm.functions.Function1;

/**
 * Starts the tasks of a session opened from a link: the integrity report for the nonce, and the
 * registration of this device's push token.
 */
public abstract class SessionTasks {
    public static void start(Context context, ApiClient api, String nonce) {
        Function1<Object, Object> onToken = result -> {
            new Thread(new TaskRunnable(12, api, result)).start();
            return null;
        };
        IntegrityManager.create(context).requestIntegrityToken(nonce)
                .addOnSuccessListener(new TaskDispatcher(0, onToken))
                .addOnFailureListener(new TaskDispatcher(0, api));
        FirebaseMessaging.getInstance(context).getToken()
                .addOnCompleteListener(new TaskDispatcher(2, context.getApplicationContext()));
    }
}
