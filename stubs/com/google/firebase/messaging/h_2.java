/* Stand-in for Firebase Messaging's EnhancedIntentService (shortened name): handleIntent() does the work for one intent. */
package com.google.firebase.messaging;

import android.content.Intent;

public abstract class h_2 {
    public abstract void handleIntent(Intent intent);
}
