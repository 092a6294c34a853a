/* Stand-in for Firebase Messaging's entry point: no Google services here, so the token is made on the device and kept in its own preferences. */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import app.exam.data.TaskRunnable;

import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseMessaging getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseMessaging(context);
        }
        return instance;
    }

    /** The token, made once on this device. */
    public String a() {
        SharedPreferences prefs = context.getSharedPreferences("push_stub_token", Context.MODE_PRIVATE);
        synchronized (FirebaseMessaging.class) {
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).commit();
            }
            return token;
        }
    }

    public s1.i_2 getToken() {
        tasks.TaskSource source = new tasks.TaskSource();
        new Thread(new TaskRunnable(24, this, source)).start();
        return source.task;
    }
}
