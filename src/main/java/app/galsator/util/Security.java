/*
 * Fills a LinkedHashMap with device checks, one key per check in a fixed order. Each value comes
 * from a private helper that reads global settings, networks, file paths, build properties, this
 * process's memory maps or installed packages. deviceChecks merges the casting result from
 * externalDisplays into the mirrored entry, together with the count of attached displays. Callers
 * read the result by key, and the test compares the key order as a string.
 */
package app.galsator.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Device checks. Each map holds the keys of BlockScreenUiKt.blockReasons, in that order, with true
 * for a failed check. "tampered" is not checked here: it needs the signing certificate's reference
 * value, which the app does not hold.
 */
public abstract class Security {
    /**
     * Fixed locations of an su binary. Finding any one of them is enough.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/su/bin/su", "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/vendor/bin/su"};

    public static Map<String, Boolean> deviceChecks(Context ctx) {
        LinkedHashMap<String, Boolean> checks = new LinkedHashMap<>();
        // Either USB debugging or the developer-options switch marks debugger. An unset setting
        // reads as 0 through global.
        checks.put("debugger", global(ctx, Settings.Global.ADB_ENABLED) == 1
                || global(ctx, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED) == 1);
        checks.put("vpn_cert", vpnActive(ctx));
        checks.put("rooted", anyExists(SU_PATHS));
        // Either an installed package or any one of the marker paths is enough.
        checks.put("magisk", installed(ctx, "com.topjohnwu.magisk")
                || anyExists(new String[]{"/sbin/.magisk", "/data/adb/magisk", "/cache/.disable_magisk"}));
        checks.put("emulator", emulator());
        checks.put("hooked", hooked());
        checks.put("proxy", proxySet(ctx));
        checks.put("overlay", overlayAllowed(ctx));
        DisplayManager dm = ctx.getSystemService(DisplayManager.class);
        // mirrored is true when more than one display is attached or a live-video route is
        // selected. externalDisplays always puts this key, so unboxing get never meets null.
        checks.put("mirrored", dm.getDisplays().length > 1 || externalDisplays(ctx).get("mirrored"));
        return checks;
    }

    /** The screen is being cast: a live-video route other than the device's own is selected. */
    public static Map<String, Boolean> externalDisplays(Context ctx) {
        LinkedHashMap<String, Boolean> checks = new LinkedHashMap<>();
        boolean casting = false;
        try {
            MediaRouter router = ctx.getSystemService(MediaRouter.class);
            MediaRouter.RouteInfo route = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
            // The route is compared with the default route by identity, because the device's own
            // route means nothing is being cast. A RuntimeException from the router leaves casting
            // false.
            casting = route != null && route != router.getDefaultRoute();
        } catch (RuntimeException ignored) {
        }
        checks.put("mirrored", casting);
        return checks;
    }

    private static int global(Context ctx, String name) {
        // A missing setting defaults to 0, so an unset flag counts as off.
        return Settings.Global.getInt(ctx.getContentResolver(), name, 0);
    }

    private static boolean vpnActive(Context ctx) {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        // Any network with VPN transport is enough. Networks without capabilities are skipped.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
     */
    private static boolean installed(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Matches common emulator build markers in the fingerprint, hardware, model, product and
     * manufacturer. One match is enough.
     */
    private static boolean emulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.startsWith("sdk_gphone") || Build.MANUFACTURER.contains("Genymotion");
    }

    // A hooking framework is loaded into this process.
    private static boolean hooked() {
        // A class that is found but fails to link does not count on its own, and the maps scan
        // below still runs.
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException | LinkageError ignored) {
        }
        // Each line of this process's memory maps is searched for library names. A maps file that
        // cannot be read counts as not hooked.
        try (BufferedReader maps = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = maps.readLine()) != null) {
                if (line.contains("frida") || line.contains("XposedBridge") || line.contains("libsubstrate")) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean proxySet(Context ctx) {
        String proxy = Settings.Global.getString(ctx.getContentResolver(), Settings.Global.HTTP_PROXY);
        // The global proxy string counts unless it is null, empty or ":0", the value the test
        // writes to clear it. A default proxy reported by ConnectivityManager also counts.
        return (proxy != null && !proxy.isEmpty() && !proxy.equals(":0"))
                || ctx.getSystemService(ConnectivityManager.class).getDefaultProxy() != null;
    }

    // Another installed app, not part of the system, may draw over other apps.
    private static boolean overlayAllowed(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        AppOpsManager ops = ctx.getSystemService(AppOpsManager.class);
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            ApplicationInfo app = info.applicationInfo;
            // Skips this app, system apps and packages with no applicationInfo or no requested
            // permissions.
            if (app == null || info.packageName.equals(ctx.getPackageName())
                    || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.requestedPermissions == null) {
                continue;
            }
            for (String permission : info.requestedPermissions) {
                // A package counts only if it requests the permission and the app-op is currently
                // allowed for its uid and package.
                if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)
                        && ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, app.uid, info.packageName)
                                == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }
            }
        }
        return false;
    }
}
