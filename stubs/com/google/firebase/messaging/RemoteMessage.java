/* Stand-in for Firebase Messaging's RemoteMessage (a is the raw bundle, b the data map once built). */
package com.google.firebase.messaging;

import android.os.Bundle;

import collection.CompactMap;

public final class RemoteMessage {
    public final Bundle a;
    public CompactMap b;

    public RemoteMessage(Bundle bundle) {
        this.a = bundle;
    }
}
