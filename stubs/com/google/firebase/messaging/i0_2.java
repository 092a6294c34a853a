/* Stand-in for Firebase Messaging's WithinAppServiceConnection (shortened name). */
package com.google.firebase.messaging;

public final class i0_2 {
    public static int c;
}
