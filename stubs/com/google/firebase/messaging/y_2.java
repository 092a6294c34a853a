/* Stand-in for a Firebase Messaging helper object (shortened name) used as a metrics builder; only constructed. */
package com.google.firebase.messaging;

public final class y_2 {
    private final int kind;

    public y_2(int kind) {
        this.kind = kind;
    }
}
