package app.galsator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.galsator.ui.DeviceIdProvider;
import app.galsator.ui.ResponseHandlerRunnable;

public class LinkTest extends AppTestCase {
    private static Intent link(String code) {
        // The code travels in the c query parameter of an open link.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("tmnapp://open?c=" + code));
    }

    private Intent opened(MainActivity activity) {
        // One-element array so the polling lambda can keep the intent it popped.
        Intent[] next = {null};
        // Each poll pops one started intent; a permission-request intent is passed over, so the
        // next poll pops the launch after it, and null is returned if nothing appears in 15 s.
        AppHarness.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()), 15000);
        return next[0];
    }

    @Test
    public void examAssignmentAndLectureCodesOpenTheirScreens() throws Exception {
        signIn();
        MainActivity first = Robolectric.buildActivity(MainActivity.class, link("EXM-4821")).setup().get();
        Intent exam = opened(first);
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("exam-physics-1", exam.getStringExtra("quiz_id"));
        // A link given at launch finishes MainActivity once the exam has started.
        assertTrue(first.isFinishing());

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the signed-in home screen, then hands the link to the already running activity
        // through newIntent.
        AppHarness.waitFor(second.get(), "تسجيل الخروج");
        second.newIntent(link("ASG-3307"));
        Intent assignment = opened(second.get());
        assertEquals(ExamActivity.class.getName(), assignment.getComponent().getClassName());
        assertEquals("asg-chem-2", assignment.getStringExtra("quiz_id"));

        MainActivity third = Robolectric.buildActivity(MainActivity.class, link("LEC-1190")).setup().get();
        Intent lecture = opened(third);
        assertEquals(PlayerActivity.class.getName(), lecture.getComponent().getClassName());
        assertEquals("lec-101", lecture.getStringExtra("lecture_id"));
    }

    @Test
    public void codesThatOpenNothingShowTheirMessage() throws Exception {
        signIn();
        MainActivity course = Robolectric.buildActivity(MainActivity.class, link("CRS-5500")).setup().get();
        // This code resolves, but to neither a lecture nor an exam, so a message is shown instead
        // of a launch.
        AppHarness.waitFor(course, "الرابط ده مفيهوش محاضرة أو امتحان. افتحه من الموقع تاني.");

        MainActivity unknown = Robolectric.buildActivity(MainActivity.class, link("NOPE-1")).setup().get();
        AppHarness.waitFor(unknown, "الحاجة دي مش موجودة أو اتشالت.");

        server.stop();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class, link("EXM-4821")).setup().get();
        AppHarness.waitFor(offline, "تعذر الاتصال. اتأكد من النت وجرّب تاني.");
    }

    @Test
    public void answerToAnOlderRequestIsIgnored() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.waitFor(activity, "أهلًا بعودتك");
        JSONObject target = new JSONObject().put("id", "exam-physics-1").put("kind", "exam");
        // A reply tagged with requestCounter - 1 belongs to an older request, so running it must
        // launch nothing and leave the welcome screen as it was.
        new ResponseHandlerRunnable(activity.requestCounter - 1, activity, target, 1).run();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppHarness.screen(activity).contains("أهلًا بعودتك"));
    }

    @Test
    public void openingALinkReportsIntegrityFailureAndRegistersThePushTokenOnce() throws Exception {
        signIn();
        MainActivity first = Robolectric.buildActivity(MainActivity.class, link("CRS-5500")).setup().get();
        // Both happen in the background after the first link: one push registration and at least
        // one security report.
        AppHarness.idleUntil(() -> server.state().pushRegistrations().size() == 1
                && !server.state().securityReports().isEmpty(), 15000);
        JSONObject report = server.state().securityReports().get(0);
        assertEquals("play_integrity_failed", report.getString("kind"));
        JSONObject registration = server.state().pushRegistrations().get(0);
        assertEquals("android", registration.getString("platform"));
        assertEquals(DeviceIdProvider.getDeviceId(first), registration.getString("device_id"));

        MainActivity again = Robolectric.buildActivity(MainActivity.class, link("CRS-5500")).setup().get();
        // The second launch adds a second report, yet after settling there is still one
        // registration, checked together with the fcm_ok flag stored in tmn_push.
        AppHarness.idleUntil(() -> server.state().securityReports().size() == 2, 15000);
        AppHarness.settle(again);
        assertEquals(1, server.state().pushRegistrations().size());
        assertTrue(first.getSharedPreferences("tmn_push", 0).getBoolean("fcm_ok", false));
    }
}
