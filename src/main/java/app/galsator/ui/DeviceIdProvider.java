/*
 * Produces a per-install device id and caches it in the shared preferences under "did", so every
 * later call returns the stored value without recomputing. On the first call it reads the Android
 * ID and trims and lowercases it. If that value is outside the blocklist and at least 8 characters
 * long, it is hashed with fixed text around it; otherwise a random UUID-based id is built. Both
 * paths cut the result to at most 48 characters.
 */
package app.galsator.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class DeviceIdProvider
{

    // Android IDs that do not identify a device
    public static final LinkedHashSet<String> INVALID_ANDROID_IDS;

    static
    {
        String[] ids = {"", "9774d56d682e549c", "unknown", "null"};
        // mapCapacity(4) sizes the backing map for four entries, so the set does not grow while
        // the loop fills it.
        LinkedHashSet<String> set = new LinkedHashSet<>(MapsKt.mapCapacity(4));
        for (int i = 0; i < 4; i++) {
            set.add(ids[i]);
        }
        INVALID_ANDROID_IDS = set;
    }

    public static String getDeviceId(Context ctx)
    {
        SharedPreferences prefs = PreferencesProvider.INSTANCE.getPrefs(ctx);
        String existing = prefs.getString("did", null);
        if (existing != null) return existing;
        String raw = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
        // A null ID becomes the empty string, which is in the blocklist, so it takes the random
        // path. Locale.ROOT makes the lowercasing, and so the set lookup, independent of the
        // device locale.
        String normalized = StringsKt.trim(raw == null ? "" : raw).toString().toLowerCase(Locale.ROOT);
        String id;
        if (!INVALID_ANDROID_IDS.contains(normalized) && normalized.length() >= 8) {
            // Derived from the Android ID
            id = StringsKt.take(y2.Sha256.hex("tmn-device-v2|" + normalized + "|<device-id-salt>"), 48);
        } else {
            // Random fallback when the Android ID is missing or known to be shared
            String str3 = UUID.randomUUID().toString();
            // A dashless UUID has 32 characters, so with the normalized ID appended the result is
            // at most 48 here. A 7-character short ID gives 39 characters, and the longest
            // blocklisted entry gives exactly 48.
            id = StringsKt.take(StringsKt.replace(str3, "-", "", false).concat(normalized), 48);
        }
        // Storing the id is what makes the early return above serve every later call, which keeps
        // the random id stable across calls.
        prefs.edit().putString("did", id).apply();
        return id;
    }
}
