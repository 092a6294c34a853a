/*
 * Builds the shared preferences object lazily, once per process, using double-checked locking. The
 * volatile field is read once without a lock, and only when it is null is it rechecked and built
 * while holding the INSTANCE monitor.
 */
package app.galsator.ui;

import android.content.Context;
import android.content.SharedPreferences;

import q.b_2;
import q.c_2;

public final class PreferencesProvider {
    public static final PreferencesProvider INSTANCE = new PreferencesProvider();

    public static volatile b_2 prefs;

    // Builds the shared preferences once and reuses them afterwards.
    public final SharedPreferences getPrefs(Context ctx) {
        b_2 p = prefs;
        if (p == null) {
            synchronized (this) {
                // Rechecked inside the lock so that two threads that both saw null build the
                // object only once.
                p = prefs;
                if (p == null) {
                    Context app2 = ctx.getApplicationContext();
                    c_2 builder = new c_2(ctx.getApplicationContext());
                    builder.b();
                    p = b_2.a(app2, builder.a());
                    prefs = p;
                }
            }
        }
        return p;
    }
}
