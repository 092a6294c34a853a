/*
 * Robolectric tests for the in-app update panel. showPanel posts an UpdateInfo to MainActivity's
 * UI thread and waits for its new-update text. Each test then presses download-and-install and
 * checks the outcome: the installer intent on a content URI, a detour through the unknown-sources
 * settings until installs are allowed, or the message after a bad hash or failed download.
 * version() supplies the server's own hash and notes.
 */
package app.galsator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ProgressBar;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.exam.data.TaskRunnable;
import app.galsator.ui.ApiClient;
import app.galsator.ui.UpdateInfo;

import update.UpdateManager;

public class UpdateTest extends AppTestCase {
    private static final String APK = "https://api.example/app/apk/tmn-update-1.2.0.apk";

    // The server's version record, as the app's ApiClient reads it.
    private JSONObject version(MainActivity activity) throws Exception {
        // A one-element array carries the result out of the lambda, since captured locals must be
        // effectively final. Joining the thread blocks until the request returns, and a record
        // with no data object leaves null.
        JSONObject[] data = {null};
        Thread read = new Thread(() -> data[0] = new ApiClient(activity)
                .request("GET", "https://api.example/app/version", null).getSecond().optJSONObject("data"));
        read.start();
        read.join();
        return data[0];
    }

    private MainActivity showPanel(ActivityController<MainActivity> controller, UpdateInfo update) {
        MainActivity activity = controller.get();
        AppHarness.waitFor(activity, "أهلًا بعودتك");
        activity.runOnUiThread(new TaskRunnable(10, activity, update));
        AppHarness.waitFor(activity, "تحديث جديد " + update.version);
        return activity;
    }

    @Test
    public void downloadChecksTheHashAndOpensTheInstaller() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject record = version(controller.get());
        // Installs are allowed before the download, so the installer intent is expected at once
        // instead of the settings screen.
        shadowOf(controller.get().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity activity = showPanel(controller, new UpdateInfo(record.getString("version"), APK,
                record.getString("sha256"), record.getString("notes"), false));
        assertTrue(AppHarness.screen(activity).contains(record.getString("notes")));
        AppHarness.click(activity, "حمّل وثبّت");
        Intent[] install = {null};
        assertTrue(AppHarness.idleUntil(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The file is served through the app's FileProvider authority under updates/, named
        // tmn-update.apk rather than the URL's file name.
        assertEquals("content://app.galsator.player.fileprovider/updates/tmn-update.apk", install[0].getData().toString());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        ProgressBar bar = progressBar(activity.updatePanel);
        assertEquals(100, bar.getProgress());
    }

    /**
     * Depth-first search: returns the view itself if it is a ProgressBar, otherwise the first
     * match among a group's children in order, or null when there is none.
     */
    private static ProgressBar progressBar(android.view.View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (!(view instanceof android.view.ViewGroup)) {
            return null;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ProgressBar found = progressBar(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void installWaitsUntilInstallsAreAllowed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject record = version(controller.get());
        // With the final argument true, the panel must offer no later button.
        MainActivity activity = showPanel(controller, new UpdateInfo("1.2.0", APK, record.getString("sha256"), "", true));
        assertFalse(AppHarness.screen(activity).contains("بعدين"));
        AppHarness.click(activity, "حمّل وثبّت");
        assertTrue(AppHarness.idleUntil(() -> activity.pendingInstallFile != null, 10000));
        // Without install permission the app is expected to open the unknown-sources settings and
        // hold the APK in pendingInstallFile.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());
        File apk = activity.pendingInstallFile;
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Permission is granted before the pause and resume, so on resume the held file must be
        // installed and the pending field cleared.
        controller.pause().resume();
        assertNull(activity.pendingInstallFile);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().toString().endsWith("/updates/" + apk.getName()));
    }

    @Test
    public void failedDownloadOrHashShowsItsMessageAndLaterClosesThePanel() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A hash of 00ff cannot match a 64-digit SHA-256, so verification fails even though the
        // download succeeds.
        MainActivity activity = showPanel(controller, new UpdateInfo("1.2.0", APK, "00ff", "", false));
        AppHarness.click(activity, "حمّل وثبّت");
        AppHarness.waitFor(activity, "الملف اللي اتحمّل مش سليم. جرّب تاني.");
        // lastError is a static field, so it is read from UpdateManager rather than from this
        // activity.
        assertEquals("hash", UpdateManager.lastError);
        Button go = AppHarness.find(activity, "حمّل وثبّت");
        assertTrue(go.isEnabled());

        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        // A second activity, given a URL the test expects to fail, checks the download error and
        // that the later button closes the panel.
        MainActivity second = showPanel(other, new UpdateInfo("1.2.0", "https://api.example/app/apk/missing.apk", "00ff", "", false));
        AppHarness.click(second, "حمّل وثبّت");
        AppHarness.waitFor(second, "تعذر تحميل التحديث. اتأكد من النت.");
        AppHarness.click(second, "بعدين");
        assertFalse(AppHarness.screen(second).contains("تحديث جديد"));
    }
}
