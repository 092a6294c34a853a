/*
 * Robolectric tests for PlayerActivity: after sign-in it asks the stub server for a play session,
 * loads the player page in its WebView with an X-Play-Token header, and removes the loading layer
 * once the page finishes. Refused sessions, an unreachable server and page errors each end either
 * in a toast and closing or in an error overlay, and some replies also clear the stored token.
 * Other tests drive the network callback, an added display, and the WebView's long-press,
 * fullscreen and navigation hooks.
 */
package app.galsator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.galsator.ui.PreferencesProvider;
import app.galsator.ui.ResponseHandlerRunnable;

import server.StubServer;

public class PlayerTest extends AppTestCase {
    private PlayerActivity open(String lectureId) {
        // Puts the lecture id in the "lecture_id" extra and runs setup().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("lecture_id", lectureId);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static boolean pageRequested(PlayerActivity player) {
        // True once the WebView has been given a URL, meaning the session request succeeded; polls
        // up to 10 s.
        return AppHarness.idleUntil(() -> shadowOf(player.webView).getLastLoadedUrl() != null, 10000);
    }

    private static void toastAndClose(PlayerActivity player, String toast) {
        // Waits up to 10 s for the activity to finish, then the latest toast must match.
        assertTrue(AppHarness.idleUntil(player::isFinishing, 10000));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionLoadsThePlayerPageAndTheLoadingLayerGoes() throws Exception {
        signIn();
        PlayerActivity player = open("lec-101");
        // Kept in a local because the field is cleared once the page has loaded.
        View loading = player.loadingLayer;
        assertNotNull(loading);
        assertTrue(pageRequested(player));
        assertEquals("https://tmn-player.workers.dev/play/lec-101", shadowOf(player.webView).getLastLoadedUrl());
        assertTrue(shadowOf(player.webView).getLastAdditionalHttpHeaders().containsKey("X-Play-Token"));
        // Finishing the page load clears the field at once, while the view itself is detached
        // shortly after.
        AppHarness.pageLoads(player);
        assertNull(player.loadingLayer);
        assertTrue(AppHarness.idleUntil(() -> loading.getParent() == null, 5000));
        assertEquals(1, server.state().openCount("01012345678", "lec-101"));

        PlayerActivity slow = open("lec-101");
        // Without a page load, after 16 s the loading text changes to the slow-loading hint.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertEquals("التحميل بياخد وقت أطول من المعتاد. لو وقف كده، ارجع وافتح المحاضرة من الموقع تاني.",
                slow.loadingText.getText().toString());
    }

    @Test
    public void refusedSessionsShowTheirToastAndClose() throws Exception {
        signIn();
        toastAndClose(open("lec-404"), "المحاضرة مش متاحة.");
        // The first open of lec-102 gets its page; the second is refused with the limit-of-opens
        // message.
        assertTrue(pageRequested(open("lec-102")));
        toastAndClose(open("lec-102"), "وصلت للحد الأقصى لفتحات المحاضرة دي. كلّم الدعم يزودولك فتحات.");
        // These extra requests push past the session rate limit, so even a valid lecture is
        // refused; the limit is reset afterwards for the rest of the test.
        for (int i = 0; i < 5; i++) {
            open("lec-404");
        }
        toastAndClose(open("lec-101"), "طلبات كتير. استنى شوية وجرّب تاني.");
        server.state().resetSessionRateLimit();

        // A different stored device id makes the server refuse the device, and that reply clears
        // the token.
        PreferencesProvider.INSTANCE.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("did", "another-device").commit();
        toastAndClose(open("lec-101"), "الجهاز مش مطابق للجهاز المربوط بالحساب.");
        assertNull(PreferencesProvider.INSTANCE.getPrefs(RuntimeEnvironment.getApplication()).getString("token", null));

        // Signing in again first, so it is the revoked-token reply that is tested.
        signIn();
        server.state().revokeAllTokens();
        toastAndClose(open("lec-101"), "توقيع الطلب مرفوض (ساعة الموبايل غلط أو الجلسة قديمة). سجّل دخول من جديد.");
        assertNull(PreferencesProvider.INSTANCE.getPrefs(RuntimeEnvironment.getApplication()).getString("token", null));

        PlayerActivity other = open("lec-101");
        // A made-up reply with status 500 and an empty body shows the generic failure toast with
        // the code.
        new ResponseHandlerRunnable(other, 500, new JSONObject()).run();
        toastAndClose(other, "تعذر بدء التشغيل (كود 500).");
    }

    @Test
    public void unreachableServerClosesThePlayer() throws Exception {
        signIn();
        server.stop();
        toastAndClose(open("lec-101"), "تعذر الاتصال بالسيرفر (شبكة أو شهادة الأمان). جرّب تاني.");
    }

    @Test
    public void pageErrorsCloseOrShowTheOverlayOnce() throws Exception {
        signIn();
        PlayerActivity refused = open("lec-101");
        assertTrue(pageRequested(refused));
        // Restarting the server after the page was requested leads to a 403 for the page load,
        // which closes the player.
        server.stop();
        server = StubServer.start();
        AppHarness.pageLoads(refused);
        toastAndClose(refused, "فشل تحميل صفحة المشغل (كود 403). افتح المحاضرة من جديد.");

        signIn();
        PlayerActivity offline = open("lec-101");
        assertTrue(pageRequested(offline));
        // Stopping the server instead makes the page load fail, which shows an overlay with a back
        // button rather than closing.
        server.stop();
        AppHarness.pageLoads(offline);
        AppHarness.waitFor(offline, "النت قطع أو السيرفر مش بيرد. ارجع وافتح المحاضرة من الموقع تاني.");
        assertNull(offline.loadingLayer);
        // Clearing the WebView's tag and failing again must still leave only one overlay tagged
        // tmn_err in root.
        offline.webView.setTag(null);
        AppHarness.pageLoads(offline);
        ShadowLooper.idleMainLooper();
        int overlays = 0;
        for (int i = 0; i < offline.root.getChildCount(); i++) {
            overlays += "tmn_err".equals(offline.root.getChildAt(i).getTag()) ? 1 : 0;
        }
        assertEquals(1, overlays);
        AppHarness.click(offline, "رجوع");
        assertTrue(offline.isFinishing());
    }

    @Test
    public void disconnectBannerAndMirrorWarningFollowTheDevice() throws Exception {
        signIn();
        PlayerActivity player = open("lec-101");
        ConnectivityManager cm = player.getSystemService(ConnectivityManager.class);
        // Calls the registered callback directly to simulate losing and then regaining the
        // network.
        player.networkCallback.onLost(cm.getActiveNetwork());
        AppHarness.waitFor(player, "النت فصل. المحاضرة هتكمل أول ما النت يرجع.");
        player.networkCallback.onAvailable(cm.getActiveNetwork());
        assertTrue(AppHarness.idleUntil(() -> !AppHarness.screen(player).contains("النت فصل"), 5000));

        // An added display brings up the mirroring warning; removing it clears mirrorWarning and
        // the text.
        int display = ShadowDisplayManager.addDisplay("w480dp-h800dp");
        AppHarness.waitFor(player, "مش هينفع نشغّل المحاضرة والشاشة متوصلة بشاشة تانية");
        ShadowDisplayManager.removeDisplay(display);
        assertTrue(AppHarness.idleUntil(() -> player.mirrorWarning == null, 5000));
        assertFalse(AppHarness.screen(player).contains("مش هينفع نشغّل المحاضرة"));
    }

    @Test
    public void longPressFullscreenNavigationAndForeignHostsAreRefused() throws Exception {
        signIn();
        PlayerActivity player = open("lec-101");
        // Long press returns true, so the press is consumed.
        assertTrue(shadowOf(player.webView).getOnLongClickListener().onLongClick(player.webView));
        boolean[] hidden = {false};
        // A fullscreen request is refused by calling the hide callback at once.
        shadowOf(player.webView).getWebChromeClient().onShowCustomView(new View(player), () -> hidden[0] = true);
        assertTrue(hidden[0]);
        WebViewClient client = shadowOf(player.webView).getWebViewClient();
        WebResourceRequest foreign = AppHarness.mainFrame("https://tracker.example/pixel");
        // A foreign host's main-frame navigation is overridden and its request answered with a
        // replacement response, while the embed request returns null and loads normally.
        assertTrue(client.shouldOverrideUrlLoading(player.webView, foreign));
        assertNotNull(client.shouldInterceptRequest(player.webView, foreign));
        assertNull(client.shouldInterceptRequest(player.webView, AppHarness.mainFrame("https://www.youtube.com/embed/x")));
    }
}
