/*
 * Plays one lecture in a locked-down WebView. onCreate builds the screen in code (right-to-left,
 * screenshots blocked): the WebView under a loading layer. A worker thread asks the server for a
 * player session; a 200 loads the player page with the headers the server gives (ExamTaskRunnable
 * kind 5), a refusal is handled by ResponseHandlerRunnable, and an unreachable server closes the
 * player (PlayerActivityTask 2). The disconnect banner follows the default network, and the
 * mirroring warning follows the attached displays.
 */
package app.galsator.player;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.exam.data.ExamTaskRunnable;
import app.galsator.ui.ApiClient;
import app.galsator.ui.BlockScreenUiKt;
import app.galsator.ui.FullscreenChromeClient;
import app.galsator.ui.PlayerActivityTask;
import app.galsator.ui.PlayerFinishAction;
import app.galsator.ui.PlayerLongClickListener;
import app.galsator.ui.PlayerWebViewClient;
import app.galsator.ui.RemoveViewTask;
import app.galsator.ui.ResponseHandlerRunnable;
import app.galsator.util.Security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Pair;

public final class PlayerActivity extends Activity {

    /**
     * Set in onCreate only after the lecture id is found. showDisconnectBanner and
     * updateMirrorWarning return early while it is null.
     */
    public FrameLayout root;
    public WebView webView;
    public View loadingLayer;
    public TextView loadingText;
    /**
     * Set by finish and onDestroy. The banner and warning methods test it, so callbacks that
     * arrive during shutdown add or remove no views.
     */
    public boolean exiting;
    /**
     * Non-null while the banner is on screen. It is cleared at the start of the fade-out, so a new
     * loss during the fade builds a fresh banner.
     */
    public View disconnectBanner;
    /**
     * Non-null while the block screen covers the player. onResume reads it to keep the WebView
     * paused under the cover.
     */
    public View mirrorWarning;
    /**
     * Runs the delayed slow-load task and delivers display events.
     * removeCallbacksAndMessages(null) in onDestroy therefore cancels everything posted to it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Network callbacks arrive off the UI thread, so each one only posts a PlayerActivityTask:
     * kind 4 when a default network is available, kind 3 when it is lost.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            runOnUiThread(new PlayerActivityTask(PlayerActivity.this, 4));
        }

        @Override
        public void onLost(Network network) {
            runOnUiThread(new PlayerActivityTask(PlayerActivity.this, 3));
        }
    };

    /**
     * Any added, removed or changed display runs PlayerFinishAction kind 1, the same action handed
     * to the block screen in updateMirrorWarning. Events come on the main looper through handler.
     */
    public final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            new PlayerFinishAction(PlayerActivity.this, 1).invoke();
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            new PlayerFinishAction(PlayerActivity.this, 1).invoke();
        }

        @Override
        public void onDisplayChanged(int displayId) {
            new PlayerFinishAction(PlayerActivity.this, 1).invoke();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any content exists, so the window is marked secure from its first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        String lectureId = getIntent().getStringExtra("lecture_id");
        // Returning here leaves root and webView null. The banner and warning methods skip on
        // root, and onDestroy skips unregistering on webView, since nothing was registered.
        if (lectureId == null) {
            finish();
            return;
        }
        root = new FrameLayout(this);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundColor(0xFF05060E);

        WebView web = new WebView(this);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        web.setWebViewClient(new PlayerWebViewClient(this));
        web.setWebChromeClient(new FullscreenChromeClient());
        web.setOnLongClickListener(new PlayerLongClickListener());
        web.setLongClickable(false);
        web.setHapticFeedbackEnabled(false);
        webView = web;
        // -1 is MATCH_PARENT. The loading layer added next sits above the WebView and covers the
        // page until it is taken away.
        root.addView(web, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout loading = new LinearLayout(this);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.setBackgroundColor(0xFF05060E);
        loading.setPadding(BlockScreenUiKt.dpToPx(this, 24), 0, BlockScreenUiKt.dpToPx(this, 24), 0);
        loading.addView(BlockScreenUiKt.createLogoView(this, 170, true));
        TextView text = BlockScreenUiKt.createBodyText(this, "جاري تشغيل المحاضرة…", 15f, 0xADF4F5FF, 8);
        text.setGravity(Gravity.CENTER);
        loading.addView(text, BlockScreenUiKt.createLayoutParams(0, 18, 3, this));
        loadingLayer = loading;
        loadingText = text;
        root.addView(loading, new FrameLayout.LayoutParams(-1, -1));

        setContentView(root);
        getWindow().setStatusBarColor(0xFF05060E);
        getWindow().setNavigationBarColor(0xFF05060E);

        // The slow-loading text shows only while the page has not finished.
        handler.postDelayed(new PlayerActivityTask(this, 1), 15000L);
        // Registered only after webView is set, which matches onDestroy unregistering only when
        // webView is non-null.
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
        getSystemService(DisplayManager.class).registerDisplayListener(displayListener, handler);
        // Checked once at start, because the listener only reports later changes.
        updateMirrorWarning();
        // The HTTP call stays off the UI thread. requestSession posts every outcome back through
        // runOnUiThread.
        new Thread(() -> requestSession(lectureId)).start();
    }

    // Runs on a worker thread.
    public final void requestSession(String lectureId) {
        // Connection failures rethrown by ApiClient, a non-JSON layout, or a missing "url" all end
        // in the catch below.
        try {
            Pair<Integer, JSONObject> reply = new ApiClient(this).request("POST",
                    "https://api.example/app/lectures/" + lectureId + "/session", new JSONObject());
            int status = reply.getFirst();
            JSONObject body = reply.getSecond();
            // Any status but 200, for example 401 or 403, goes to ResponseHandlerRunnable with the
            // parsed body. An empty body arrives as an empty JSONObject.
            if (status != 200) {
                runOnUiThread(new ResponseHandlerRunnable(this, status, body));
                return;
            }
            // Fields may come wrapped in "data" or at the top level. {"data":{"url":"u"}} and
            // {"url":"u"} give the same result.
            JSONObject data = body.optJSONObject("data");
            if (data == null) {
                data = body;
            }
            // Each header value is read with optString, so a number such as 5 becomes "5". A reply
            // without "headers" loads the page with an empty map.
            HashMap<String, String> headers = new HashMap<>();
            JSONObject given = data.optJSONObject("headers");
            if (given != null) {
                for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    headers.put(key, given.optString(key));
                }
            }
            // getString throws when "url" is absent, so such a reply is treated like a failed
            // connection rather than loading nothing.
            runOnUiThread(new ExamTaskRunnable(this, data.getString("url"), headers, 5));
        } catch (Exception e) {
            runOnUiThread(new PlayerActivityTask(this, 2));
        }
    }

    public final void showDisconnectBanner(boolean show) {
        // Keeps a late network event from touching views after finish, or when onCreate returned
        // without building a layout.
        if (exiting || root == null) {
            return;
        }
        // Repeated losses while the banner is shown do nothing, so at most one banner exists. Its
        // LayoutParams span the full width, wrap the height (-2) and pin it to the top.
        if (show && disconnectBanner == null) {
            TextView banner = BlockScreenUiKt.createBodyText(this,
                    "النت فصل. المحاضرة هتكمل أول ما النت يرجع.", 14f, 0xFFF4F5FF, 8);
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(0xE6FF5D7A);
            int pad = BlockScreenUiKt.dpToPx(this, 10);
            banner.setPadding(pad, pad, pad, pad);
            root.addView(banner, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
            disconnectBanner = banner;
        } else if (!show && disconnectBanner != null) {
            // The field is cleared before the 250 ms fade starts, and the end action receives this
            // exact view, not whatever the field holds later.
            View banner = disconnectBanner;
            disconnectBanner = null;
            banner.animate().alpha(0f).setDuration(250L).withEndAction(new RemoveViewTask(banner, 0)).start();
        }
    }

    // Covers the player while the screen is shown on another display or cast.
    public final void updateMirrorWarning() {
        if (exiting || root == null) {
            return;
        }
        // Collects the name of every check that Security.externalDisplays reports as true.
        ArrayList<String> keys = new ArrayList<>();
        for (Map.Entry<String, Boolean> check : Security.externalDisplays(this).entrySet()) {
            if (check.getValue()) {
                keys.add(check.getKey());
            }
        }
        // A fallback when no named check fires: two or more attached displays still block. For
        // example, 2 displays with all checks false give keys = ["mirrored"].
        if (keys.isEmpty() && getSystemService(DisplayManager.class).getDisplays().length > 1) {
            keys.add("mirrored");
        }
        // Built only once; later calls that still find keys change nothing. Pausing the WebView
        // stops playback under the cover.
        if (!keys.isEmpty() && mirrorWarning == null) {
            mirrorWarning = BlockScreenUiKt.buildBlockScreen(this, "مش هينفع نشغّل المحاضرة والشاشة متوصلة بشاشة تانية",
                    keys, new PlayerFinishAction(this, 1), new PlayerFinishAction(this, 0));
            root.addView(mirrorWarning, new FrameLayout.LayoutParams(-1, -1));
            webView.onPause();
        } else if (keys.isEmpty() && mirrorWarning != null) {
            root.removeView(mirrorWarning);
            mirrorWarning = null;
            webView.onResume();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming while the cover is up would restart playback behind it. updateMirrorWarning
        // then re-checks, since displays may have changed while paused.
        if (webView != null && mirrorWarning == null) {
            webView.onResume();
        }
        updateMirrorWarning();
    }

    @Override
    public final void onPause() {
        // webView is null when onCreate returned early for a missing lecture id.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public final void finish() {
        // Set before super.finish, so UI-thread tasks that run before destruction skip their view
        // changes.
        exiting = true;
        super.finish();
    }

    @Override
    public final void onDestroy() {
        exiting = true;
        // Drops the pending 15 s slow-load task and anything else posted to handler.
        handler.removeCallbacksAndMessages(null);
        // webView is non-null only when onCreate passed the id check, which is exactly when both
        // listeners were registered.
        if (webView != null) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
            getSystemService(DisplayManager.class).unregisterDisplayListener(displayListener);
            webView.destroy();
        }
        super.onDestroy();
    }
}
