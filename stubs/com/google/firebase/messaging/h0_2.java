/* Stand-in for Firebase Messaging's WakeLockHolder (shortened name). */
package com.google.firebase.messaging;

import android.content.Intent;

public final class h0_2 {
    /** completeWakefulIntent: the stand-ins never take a wake lock, so there is nothing to release. */
    public static void b(Intent intent) {
    }
}
