/*
 * Drives Robolectric tests by alternating main-looper runs with short real sleeps, so threads
 * started by the app can finish and post back. screen and find walk the visible view tree of the
 * activity and then the latest showing dialog, and click and type act on what find returns. settle
 * waits until the screen text, with digits removed, stops changing. pageLoads fetches each new URL
 * the player loads and reports the result to its WebViewClient.
 */
package app.galsator.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

/** Test and launcher helpers: runs the main looper with the app's threads, reads and drives the screen. */
public final class AppHarness {
    private AppHarness() {
    }

    /** Runs the main looper and lets the app's threads work until done holds or the time is up. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        long last = System.currentTimeMillis();
        while (true) {
            // The main looper's clock keeps pace with the real one, as on a device.
            long now = System.currentTimeMillis();
            // The looper advances by the real time since the last pass. For example, a 20 ms sleep
            // plus some work moves it about 20 ms or more, so postDelayed work fires when it would
            // on a device.
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
            // done is checked before the timeout, so a condition met on the final pass still
            // returns true. The loop always runs at least once.
            if (done.getAsBoolean()) {
                return true;
            }
            if (now > end) {
                return false;
            }
            try {
                // The short sleep gives the app's own threads real time to run between looper
                // passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets posted work and the app's threads finish: the screen text stays the same for a while. */
    public static void settle(Activity activity) {
        // One-element arrays let the lambda keep the last text and the time it last changed.
        String[] last = {null};
        long[] since = {System.currentTimeMillis()};
        idleUntil(() -> {
            // pageLoads runs inside the condition, so page callbacks fire while the screen is
            // being watched.
            pageLoads(activity);
            // Digits are left out, so a ticking timer does not keep the screen unsettled.
            String now = screen(activity).replaceAll("\\d", "");
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // Settled means 1200 ms of unchanged text. If that never happens, settle gives up
            // quietly after 20 s.
            return System.currentTimeMillis() - since[0] > 1200;
        }, 20000);
        // A final 800 ms of looper time runs delayed posts queued during the last pass.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
    }

    public static void waitFor(Activity activity, String text) {
        // The failure message carries the whole screen text, so it shows what appeared instead.
        if (!idleUntil(() -> screen(activity).contains(text), 15000)) {
            throw new AssertionError("never shown: " + text + "\nscreen: " + screen(activity));
        }
    }

    /** The texts on screen in order: the activity, then an open dialog. */
    public static String screen(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        // Only the latest dialog is read, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return String.join("\n", out);
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so neither it nor its children are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText with no text contributes its hint, while other TextViews always
            // contribute their text. Field entries are bracketed, so an empty phone field appears
            // as [01xxxxxxxxx].
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add(view instanceof EditText ? "[" + shown + "]" : shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first visible view that shows text (an EditText by its hint): on the activity, then on a dialog. */
    public static <T extends View> T find(Activity activity, String text) {
        return find(activity, text, View.class);
    }

    public static <T extends View> T find(Activity activity, String text, Class<? extends View> type) {
        // The activity comes first: the dialog is searched only when nothing on the activity
        // matches.
        View found = find(activity.getWindow().getDecorView(), text, type);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (found == null && dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), text, type);
        }
        if (found == null) {
            throw new AssertionError("no view shows: " + text + "\nscreen: " + screen(activity));
        }
        // The cast is unchecked, so a caller expecting the wrong type gets a ClassCastException at
        // its own assignment.
        @SuppressWarnings("unchecked")
        T view = (T) found;
        return view;
    }

    public static View find(View view, String text, Class<? extends View> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only TextViews of the requested type can match, by exact text or, for an EditText, by
        // exact hint. The search is depth first, so the first match in child order wins.
        if (type.isInstance(view) && view instanceof TextView) {
            TextView tv = (TextView) view;
            if (text.contentEquals(tv.getText()) || (view instanceof EditText && tv.getHint() != null
                    && text.contentEquals(tv.getHint()))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: the tap goes to the nearest view that handles clicks, as on a device. */
    public static void click(Activity activity, String text) {
        View view = find(activity, text);
        // Walks up from the matched text to the first view with a click listener. If no view has
        // one, the walk stops at the root, whose parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work posted by the click once, without waiting for background threads.
        ShadowLooper.idleMainLooper();
    }

    public static void clickDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // which is a DialogInterface button constant such as BUTTON_POSITIVE. The latest dialog
        // must be an AlertDialog.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, String hint, String text) {
        EditText field = find(activity, hint, EditText.class);
        // The text is set directly, and no key events are sent.
        field.setText(text);
    }

    /** Types the seeded account into the sign-in form and presses the button. */
    public static void signIn(Activity activity, String phone, String password) {
        // Each field is found by its hint, which matches even when the field already holds text.
        type(activity, "01xxxxxxxxx", phone);
        type(activity, "كلمة المرور", password);
        click(activity, "تسجيل دخول");
    }

    /**
     * The WebView engine's part: Robolectric's WebView loads nothing, so a page the player asked
     * for is fetched here with its headers and its client is told how it went.
     */
    public static void pageLoads(Activity activity) {
        // Only a PlayerActivity whose webView exists has pages to load.
        if (!(activity instanceof PlayerActivity) || ((PlayerActivity) activity).webView == null) {
            return;
        }
        WebView web = ((PlayerActivity) activity).webView;
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // The URL last handled is kept in the WebView's tag, so each new load is reported once and
        // repeated calls from settle return early.
        if (url == null || url.equals(web.getTag())) {
            return;
        }
        web.setTag(url);
        WebViewClient client = shadow.getWebViewClient();
        WebResourceRequest request = mainFrame(url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Headers the player passed with its last loadUrl are copied onto the request.
            Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            // A status of 400 or more goes to onReceivedHttpError with an empty body, and anything
            // lower finishes the page. For example, 404 is reported as an HTTP error and 200 as a
            // finished page.
            if (status >= 400) {
                client.onReceivedHttpError(web, request, new WebResourceResponse("text/html", "utf-8", status,
                        "Error", Collections.emptyMap(), new ByteArrayInputStream(new byte[0])));
            } else {
                client.onPageFinished(web, url);
            }
        } catch (Exception e) {
            // Any exception, such as a refused connection, is reported as ERROR_CONNECT with the
            // exception's message.
            client.onReceivedError(web, request, new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return WebViewClient.ERROR_CONNECT;
                }

                @Override
                public CharSequence getDescription() {
                    return String.valueOf(e.getMessage());
                }
            });
        }
    }

    /**
     * A main-frame GET with no headers, no gesture and no redirect, matching what a top-level load
     * reports.
     */
    public static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public android.net.Uri getUrl() {
                return android.net.Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    public static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out first, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    public static StubServer server() {
        return StubServer.start();
    }
}
