/*
 * Thin Handler subclass: each constructor forwards the given Looper, and a Callback where one is
 * passed, to the matching Handler constructor, so messages run on that looper's thread.
 */
package app.galsator.handler;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper, int kind) {
        super(looper);
        Looper.getMainLooper();
    }

    public MainThreadHandler(Looper looper, Callback callback, int kind) {
        super(looper, callback);
        Looper.getMainLooper();

    }

    public MainThreadHandler(Looper l){
        super(l);
    }

    public MainThreadHandler(Looper l, Callback c){
        super(l,c);
    }
}
