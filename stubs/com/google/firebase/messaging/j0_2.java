/* Stand-in for Firebase Messaging's WithinAppServiceConnection.BindRequest (shortened name): its task source (b). */
package com.google.firebase.messaging;

public final class j0_2 {
    public s1.j_2 b;
}
