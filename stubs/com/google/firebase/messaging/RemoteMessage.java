/* Stand-in for Firebase Messaging's RemoteMessage (a is the raw bundle, b the data map once built). */
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

public final class RemoteMessage {
    public final Bundle a;
    public ArrayMap<String, String> b;

    public RemoteMessage(Bundle bundle) {
        this.a = bundle;
    }
}
