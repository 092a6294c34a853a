/* Stand-in for a Firebase Messaging background call (shortened name): a() produces the result handed to a task source. */
package com.google.firebase.messaging;

public abstract class r_2 {
    public abstract Object a() throws Exception;
}
