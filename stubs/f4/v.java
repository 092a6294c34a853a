/* Stand-in for datatransport's Logging helper (shortened name): r() logs an error, l() a formatted debug line. */
package f4;

import android.util.Log;

public final class v {
    public static void r(String tag, String message, Exception e) {
        String fullTag = "TRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, e);
        }
    }

    public static void l(String tag, String format, Object arg) {
        String fullTag = "TRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }
}
