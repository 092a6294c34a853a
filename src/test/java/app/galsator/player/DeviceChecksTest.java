/*
 * Tests the device checks in three ways: the raw map on a plain Robolectric device, MainActivity's
 * block screen for failed settings checks, and the exam's block screen while a second display is
 * attached. Settings are written through the content resolver, where global and proxySet read
 * them. Displays are added and removed through ShadowDisplayManager. Between taps on the try-again
 * button, one condition is cleared at a time to show that the screen follows the current state.
 */
package app.galsator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;

import app.galsator.util.Security;

public class DeviceChecksTest extends AppTestCase {
    /**
     * Card texts for the debugger and proxy checks, matched as substrings of the screen text.
     */
    private static final String USB_CARD = "وضع المطور أو تصحيح USB مفتوح";
    private static final String PROXY_CARD = "في بروكسي مضبوط على الجهاز";

    private void setGlobal(String name, String value) {
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), name, value);
    }

    @Test
    public void plainDeviceFailsNoCheck() {
        Map<String, Boolean> checks = Security.deviceChecks(RuntimeEnvironment.getApplication());
        // Key order is part of the contract, so the LinkedHashMap's key set is compared in its
        // string form.
        assertEquals("[debugger, vpn_cert, rooted, magisk, emulator, hooked, proxy, overlay, mirrored]",
                checks.keySet().toString());
        assertFalse(checks.containsValue(true));
    }

    @Test
    public void failedChecksBlockWithOneCardEachUntilTryAgainFindsThemCleared() {
        setGlobal(Settings.Global.ADB_ENABLED, "1");
        // With ADB on and a proxy set, exactly those two cards should appear and no VPN card.
        setGlobal(Settings.Global.HTTP_PROXY, "10.0.2.2:8888");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.waitFor(activity, "التطبيق مش هيشتغل على الجهاز ده");
        String screen = AppHarness.screen(activity);
        assertTrue(screen.contains(USB_CARD));
        assertTrue(screen.contains(PROXY_CARD));
        assertFalse(screen.contains("في VPN شغال"));

        // proxySet treats ":0" as no proxy, so after the retry only the USB card should remain.
        setGlobal(Settings.Global.HTTP_PROXY, ":0");
        AppHarness.click(activity, "جرّب تاني");
        // settle is used here instead of waitFor, because the check is that a text has gone, which
        // waitFor cannot wait for.
        AppHarness.settle(activity);
        screen = AppHarness.screen(activity);
        assertTrue(screen.contains(USB_CARD));
        assertFalse(screen.contains(PROXY_CARD));

        setGlobal(Settings.Global.ADB_ENABLED, "0");
        AppHarness.click(activity, "جرّب تاني");
        // With both settings cleared, the retry reaches the first screen.
        AppHarness.waitFor(activity, "أهلًا بعودتك");
    }

    @Test
    public void examBlocksWhileASecondDisplayIsAttached() throws Exception {
        signIn();
        // The added display makes getDisplays return two, which marks mirrored.
        int display = ShadowDisplayManager.addDisplay("w480dp-h800dp");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("quiz_id", "exam-physics-1");
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        AppHarness.waitFor(exam, "مش هينفع نكمل الامتحان على الجهاز ده");
        assertTrue(AppHarness.screen(exam).contains("في شاشة تانية موصولة أو تسجيل شاشة شغال"));

        // A retry while the display is still attached keeps the block screen up.
        AppHarness.click(exam, "جرّب تاني");
        assertTrue(AppHarness.screen(exam).contains("مش هينفع نكمل الامتحان على الجهاز ده"));
        ShadowDisplayManager.removeDisplay(display);
        AppHarness.click(exam, "جرّب تاني");
        // Once the display is removed, the retry opens the exam at its first of three questions.
        AppHarness.waitFor(exam, "سؤال 1 من 3");

        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        // A second launch with a display attached blocks again, and the back button on the block
        // screen finishes that activity.
        ExamActivity second = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        AppHarness.waitFor(second, "مش هينفع نكمل الامتحان على الجهاز ده");
        AppHarness.click(second, "رجوع");
        assertTrue(second.isFinishing());
    }
}
