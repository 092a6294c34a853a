/*
 * Starts the stub server and the chosen activity under Robolectric, then replays a scripted list
 * of steps, each followed by settleAndFollow() so an activity the app launches becomes the one
 * being driven. controller holds the current activity: start() replaces it and step() acts on
 * whatever it holds. After the steps it prints the screen text, the player's last loaded page, the
 * latest toast and posted notifications, then draws the activity to a PNG and stops the server.
 */
package app.galsator.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The README's start (kept out of the normal test run): the host's part only. Starts the stub
 * server, then TmnApp and the launcher activity (optionally with a tmnapp:// link), or another
 * activity with its extra, runs the given steps of a user and a device, prints the texts on screen
 * and saves a PNG of it. Properties: activity, extra, link, steps (";"-separated), png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * Kept in a field so the revoke step can reach its state; stopped at the end of launch().
     */
    private StubServer server;
    /**
     * Current activity; replaced each time start() runs, including when a launch is followed.
     */
    private ActivityController<? extends Activity> controller;

    @Test
    public void launch() throws Exception {
        server = StubServer.start();
        String name = System.getProperty("activity", "MainActivity");
        String link = System.getProperty("link", "");
        // An empty link gives a plain MAIN launch; otherwise the link becomes the VIEW intent's
        // data, as when a user taps it.
        Intent intent = link.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Any other activity name falls back to MainActivity, and then the extra property is not
        // used.
        Class<? extends Activity> type = MainActivity.class;
        if (name.equals("ExamActivity")) {
            type = ExamActivity.class;
            intent.putExtra("quiz_id", System.getProperty("extra"));
        } else if (name.equals("PlayerActivity")) {
            type = PlayerActivity.class;
            intent.putExtra("lecture_id", System.getProperty("extra"));
        }
        start(type, intent);
        // Steps are split on ';' and each is trimmed; blank pieces, including the single one from
        // an empty property, are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.isBlank()) {
                System.out.println("> " + step);
                step(step.trim());
                settleAndFollow();
            }
        }
        Activity activity = controller.get();
        System.out.println("=== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println(AppHarness.screen(activity));
        // webView may be null, so it is checked before asking its shadow for the last URL.
        if (activity instanceof PlayerActivity && ((PlayerActivity) activity).webView != null) {
            System.out.println("web page: " + shadowOf(((PlayerActivity) activity).webView).getLastLoadedUrl());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : shadowOf(nm).getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            System.out.println("notification " + posted.getTag() + ": " + extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        File png = new File(System.getProperty("png", "target/screen.png"));
        // getAbsoluteFile keeps the parent non-null for a bare file name, and the directories are
        // created so a nested path works.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            AppHarness.draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private void start(Class<? extends Activity> type, Intent intent) {
        // setClass pins the intent to the chosen activity, so a followed intent or a VIEW link
        // still reaches that class.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        controller = Robolectric.buildActivity(type, intent).setup();
        settleAndFollow();
    }

    // The host starts the app's own activities that the app asks for.
    private void settleAndFollow() {
        // Pending work finishes first; then only the first queued launch is taken, and start()
        // repeats this on the new activity, so a chain of launches is followed one by one.
        AppHarness.settle(controller.get());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        if (next == null) {
            return;
        }
        // An implicit intent has no component, gives an empty target and is only printed.
        String target = next.getComponent() == null ? "" : next.getComponent().getClassName();
        if (target.equals(ExamActivity.class.getName()) || target.equals(PlayerActivity.class.getName())
                || target.equals(MainActivity.class.getName())) {
            System.out.println("started " + target + " " + next.getExtras());
            // The class is picked from the target name and the started intent itself is reused,
            // keeping its extras.
            start(target.equals(ExamActivity.class.getName()) ? ExamActivity.class
                    : target.equals(PlayerActivity.class.getName()) ? PlayerActivity.class : MainActivity.class, next);
        } else {
            System.out.println("started " + next.getAction() + " " + next.getData());
        }
    }

    private void step(String step) throws Exception {
        // A step is verb or verb:arg split at the first colon, so the arg may contain more colons;
        // for example wait:500 gives verb wait and arg 500.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        Activity activity = controller.get();
        switch (verb) {
            case "type":
                // type:field=text splits at the first '='; an arg without '=' throws from
                // substring.
                AppHarness.type(activity, arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                break;
            case "click":
                AppHarness.click(activity, arg);
                break;
            case "dialog":
                // Searches the latest dialog's own window, since dialog views are not in the
                // activity's view tree.
                AppHarness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), arg, View.class).performClick();
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "wait":
                // Advances the main looper clock by arg milliseconds, running delayed work that
                // falls due.
                ShadowLooper.idleMainLooper(Long.parseLong(arg), TimeUnit.MILLISECONDS);
                break;
            case "resume":
                controller.pause().resume();
                break;
            case "restart":
                // Tears the current activity down fully before a fresh MAIN launch, like reopening
                // the app.
                controller.pause().stop().destroy();
                start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
                break;
            case "link":
                // Hands the link to the running activity as a new intent instead of starting
                // another one.
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
                break;
            case "global":
                Settings.Global.putString(activity.getContentResolver(), arg.substring(0, arg.indexOf('=')),
                        arg.substring(arg.indexOf('=') + 1));
                break;
            case "display":
                ShadowDisplayManager.addDisplay("w480dp-h800dp");
                break;
            case "revoke":
                server.state().revokeAllTokens();
                break;
            case "push":
                Bundle data = new Bundle();
                // push:k=v,k=v builds the message data: pairs split on commas and each at its
                // first '=', so a value cannot contain a comma.
                for (String pair : arg.split(",")) {
                    data.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage(data));
                break;
            case "token":
                Robolectric.setupService(PushService.class).onNewToken(arg);
                break;
            default:
                // Unknown verbs stop the run rather than being skipped silently.
                throw new IllegalArgumentException("unknown step " + step);
        }
    }
}
