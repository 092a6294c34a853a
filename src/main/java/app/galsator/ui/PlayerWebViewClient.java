/*
 * Hooks the player's WebView so that the loading overlay goes away when a page finishes and
 * main-frame failures are passed to the activity on the UI thread. Requests to hosts outside a
 * fixed suffix list get an empty response, and the page cannot navigate itself anywhere. It shares
 * the activity's loadingLayer and loadingText fields with PlayerActivityTask, whose slow-loading
 * message appears only while both are non-null.
 */
package app.galsator.ui;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.exam.data.TaskRunnable;
import app.galsator.player.PlayerActivity;

import kotlin.text.StringsKt;

// onPageFinished → fade out and remove the loading layer
// onReceivedError / onReceivedHttpError → report main-frame failures on the UI thread
// shouldInterceptRequest → return an empty response for hosts outside the allowed domains
public final class PlayerWebViewClient extends WebViewClient
{
    public final PlayerActivity activity;

    public PlayerWebViewClient(PlayerActivity activity) { this.activity = activity; }

    @Override
    public final void onPageFinished(WebView v, String url)
    {
        // Clearing loadingText first makes any later slow-loading task skip its message, even when
        // there is no layer to fade.
        activity.loadingText = null;
        View lv = activity.loadingLayer;
        if (lv != null)
        {
           PlayerActivity playerActivity = activity;
            // Nulling the field before animating means a repeated onPageFinished finds no layer
            // and starts no second fade; the local lv keeps the view for the end action.
            playerActivity.loadingLayer = null;
            // After the 350 ms fade, RemoveViewTask detaches the view from its FrameLayout parent.
            lv.animate().alpha(0f).setDuration(350L).withEndAction(new RemoveViewTask(lv, 1)).start();
        }
    }

    @Override
    public final void onReceivedError(WebView v, WebResourceRequest r, WebResourceError e)
    {
        if (r.isForMainFrame())
        {
            PlayerActivity activity = this.activity;
            activity.runOnUiThread(new TaskRunnable(14, activity, e));
        }
    }

    @Override
    public final void onReceivedHttpError(WebView v, WebResourceRequest r, WebResourceResponse e)
    {
        // Only status 400 and above on the main document is reported; failing subresources and
        // redirects are ignored.
        if (r.isForMainFrame() && e.getStatusCode() >= 400)
        {
            PlayerActivity activity = this.activity;
            activity.runOnUiThread(new TaskRunnable(13, activity, e));
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView v, WebResourceRequest r2)
    {
        String host = r2.getUrl().getHost();
        // Requests without a host are not intercepted and load normally.
        if (host == null) return null;
        return !StringsKt.endsWith(host, "youtube.com", false) && !StringsKt.endsWith(host, "youtube-nocookie.com", false) && !StringsKt.endsWith(host, "ytimg.com", false) && !StringsKt.endsWith(host, "googlevideo.com", false) && !StringsKt.endsWith(host, "gstatic.com", false) && !StringsKt.endsWith(host, "google.com", false) && !StringsKt.endsWith(host, "ggpht.com", false) && !StringsKt.endsWith(host, "workers.dev", false) ? new WebResourceResponse("text/plain", "utf-8", null) : null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest r)
    {
        // Returning true cancels every navigation the page itself starts; URLs the activity loads
        // directly do not go through this callback.
        return true;
    }
}
