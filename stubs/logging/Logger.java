/* Stand-in for WorkManager's Logger tag helper (shortened name): "WM-" tags kept within Android's 23-character limit. */
package logging;

public final class Logger {
    public static String createTag(String tag) {
        String prefixed = "WM-" + tag;
        return prefixed.length() <= 23 ? prefixed : prefixed.substring(0, 23);
    }
}
