/* Stand-in for WorkManager's Logger (shortened name): d() gets the logger, a() logs at debug level. */
package x;

import android.util.Log;

public final class s_2 {
    private static final s_2 INSTANCE = new s_2();

    public static s_2 d() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
