/*
 * Robolectric tests that drive ExamActivity against the stub server inherited from AppTestCase,
 * covering starting and resuming an attempt, saving answers, question images, submitting with or
 * without unanswered questions, the screen for each start reply, the timer, and back or pause
 * handling. Every test signs in first, opens the activity through open(), then polls with
 * AppHarness until the expected text or server state appears, because replies arrive
 * asynchronously. Effects on the server are read back through server.state(), keyed by the attempt
 * id it assigned to this phone and quiz.
 */
package app.galsator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.time.Instant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.galsator.ui.PreferencesProvider;

import server.StubServer;

public class ExamTest extends AppTestCase {
    /**
     * Passed with the quiz id to server.state().attemptId(...) to find the attempt this device
     * started.
     */
    private static final String PHONE = "01012345678";

    /**
     * Puts the quiz id in the "quiz_id" extra and runs setup(), so the activity is created,
     * started and resumed; the controller is returned so a test can pause or resume it later.
     */
    private ActivityController<ExamActivity> open(String quizId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("quiz_id", quizId);
        return Robolectric.buildActivity(ExamActivity.class, intent).setup();
    }

    // Image views that hold a downloaded picture.
    private static int imagesShown(View view) {
        // A leaf ImageView counts only when its drawable is a BitmapDrawable, so empty or
        // placeholder views count 0.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        }
        int count = 0;
        // Groups are walked recursively and their children's counts summed; any other view counts
        // 0.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += imagesShown(group.getChildAt(i));
            }
        }
        return count;
    }

    private boolean saved(String attemptId, String question, String answer) {
        // Polls up to 10 s until the server holds exactly this answer for the question; answer is
        // on the left of equals, so a missing entry (null) keeps polling instead of throwing.
        return AppHarness.idleUntil(() -> answer.equals(server.state().savedAnswers(attemptId).get(question)), 10000);
    }

    @Test
    public void examRunsFromStartToResult() throws Exception {
        signIn();
        ExamActivity exam = open("exam-physics-1").get();
        AppHarness.waitFor(exam, "سؤال 1 من 3");
        // The previous button must be disabled on the first question.
        assertFalse(AppHarness.find(exam, "السابق").isEnabled());
        // Read only after question 1 shows, by which point the start request has created the
        // attempt.
        String attempt = server.state().attemptId(PHONE, "exam-physics-1");
        // Choices are saved as option numbers: here النيوتن is saved as "1", while another test
        // saves الوات as "2".
        AppHarness.click(exam, "النيوتن");
        assertTrue(saved(attempt, "q1", "1"));
        AppHarness.click(exam, "التالي");
        AppHarness.waitFor(exam, "سؤال 2 من 3");
        // Question 2 must end up with two downloaded bitmaps; polled because images load
        // asynchronously.
        assertTrue(AppHarness.idleUntil(() -> imagesShown(exam.getWindow().getDecorView()) == 2, 10000));
        AppHarness.click(exam, "ب");
        assertTrue(saved(attempt, "q2", "1"));
        AppHarness.click(exam, "التالي");
        AppHarness.waitFor(exam, "اشرح الدائرة الموضحة في الصورة.");
        assertTrue(AppHarness.idleUntil(() -> imagesShown(exam.getWindow().getDecorView()) == 1, 10000));
        // Question 3 is free text: setting the editor text alone is expected to save it, with no
        // button press.
        exam.answerEditor.setText("مقاومتين على التوالي");
        assertTrue(saved(attempt, "q3", "مقاومتين على التوالي"));
        // Going back and forward again checks the essay answer survives navigation before
        // submitting.
        AppHarness.click(exam, "السابق");
        AppHarness.waitFor(exam, "سؤال 2 من 3");
        AppHarness.click(exam, "التالي");
        AppHarness.click(exam, "تسليم");
        // Submit first asks for confirmation; only the dialog's سلّم sends the attempt.
        AppHarness.waitFor(exam, "بعد التسليم مش هتقدر تعدّل إجاباتك.");
        AppHarness.click(exam, "سلّم");
        // Full marks, 5 of 5, and the result screen adds the note about essay questions.
        AppHarness.waitFor(exam, "الدرجة: 5 من 5  (100%)");
        assertTrue(AppHarness.screen(exam).contains("الأسئلة المقالية بتتراجع. التفاصيل على الموقع."));
        assertTrue(server.state().isSubmitted(attempt));
    }

    @Test
    public void startRepliesEachHaveTheirScreen() throws Exception {
        signIn();
        // With the server stopped the start request cannot connect, giving the retry screen; a new
        // server plus signing in again lets the same activity's retry button load question 1.
        server.stop();
        ExamActivity offline = open("exam-physics-1").get();
        AppHarness.waitFor(offline, "تعذر الاتصال. اتأكد من النت وجرّب تاني.");
        server = StubServer.start();
        signIn();
        AppHarness.click(offline, "جرّب تاني");
        AppHarness.waitFor(offline, "سؤال 1 من 3");

        // A quiz in maintenance shows its own message; after the flag is cleared, retrying reaches
        // the no-questions message for this quiz.
        ExamActivity maintenance = open("exam-maint").get();
        AppHarness.waitFor(maintenance, "السيرفر مش راضي يفتح الامتحان دلوقتي. جرّب تاني.");
        server.state().setExamMaintenance("exam-maint", false);
        AppHarness.click(maintenance, "جرّب تاني");
        AppHarness.waitFor(maintenance, "الامتحان ده مفيهوش أسئلة.");

        // A closed quiz only offers going back, which finishes the activity.
        ExamActivity closed = open("exam-closed").get();
        AppHarness.waitFor(closed, "تعذر تنفيذ الطلب.");
        AppHarness.click(closed, "رجوع");
        assertTrue(closed.isFinishing());

        ExamActivity empty = open("exam-empty").get();
        AppHarness.waitFor(empty, "الامتحان ده مفيهوش أسئلة.");

        // Moving the existing attempt's deadline one second into the past makes reopening show the
        // auto-submitted message instead of questions.
        server.state().setDeadline(server.state().attemptId(PHONE, "exam-physics-1"), Instant.now().minusSeconds(1));
        ExamActivity late = open("exam-physics-1").get();
        AppHarness.waitFor(late, "الوقت خلص واتسلّم الامتحان تلقائيًا.");

        // After all tokens are revoked the start reply signs the user out, so the stored token
        // must be gone.
        server.state().revokeAllTokens();
        ExamActivity signedOut = open("asg-chem-2").get();
        AppHarness.waitFor(signedOut, "الجلسة انتهت أو الحساب اتفتح على جهاز تاني. سجّل دخول من جديد وافتح الامتحان من الموقع.");
        assertNull(PreferencesProvider.INSTANCE.getPrefs(signedOut).getString("token", null));
    }

    @Test
    public void resumedAttemptRestoresAnswersDeadlineAndServerClock() throws Exception {
        signIn();
        ExamActivity first = open("exam-physics-1").get();
        AppHarness.waitFor(first, "سؤال 1 من 3");
        String attempt = server.state().attemptId(PHONE, "exam-physics-1");
        AppHarness.click(first, "الوات");
        assertTrue(saved(attempt, "q1", "2"));
        // The deadline is changed after the first answer is saved; reopening must restore both
        // from the server's reply for the existing attempt.
        Instant deadline = Instant.now().plusSeconds(600);
        server.state().setDeadline(attempt, deadline);

        ExamActivity again = open("exam-physics-1").get();
        AppHarness.waitFor(again, "سؤال 1 من 3");
        assertEquals("2", again.answers.get("q1"));
        // The deadline must match the server's to the millisecond, and clockOffset stays under 5 s
        // because the test and the stub share one clock.
        assertEquals(deadline.toEpochMilli(), again.deadlineMillis);
        assertTrue(Math.abs(again.clockOffset) < 5000);
        String timer = again.timerView.getText().toString();
        // 600 s left shows as 10:00, or 09:xx once a second has passed, so both prefixes are
        // accepted.
        assertTrue(timer, timer.startsWith("09:") || timer.startsWith("10:"));
    }

    @Test
    public void unansweredSubmitAsksAndCanGoBackOrSubmitAnyway() throws Exception {
        signIn();
        ExamActivity exam = open("exam-physics-1").get();
        AppHarness.waitFor(exam, "سؤال 1 من 3");
        AppHarness.click(exam, "النيوتن");
        assertTrue(saved(server.state().attemptId(PHONE, "exam-physics-1"), "q1", "1"));
        // With only q1 answered out of 3, submitting reports 2 unanswered questions and asks
        // first.
        exam.submitExam(false);
        AppHarness.waitFor(exam, "في 2 سؤال من غير إجابة. تسلّم برضه؟");
        AppHarness.click(exam, "ارجع للأسئلة");
        // Going back lands on index 1, shown as question 2 of 3.
        AppHarness.waitFor(exam, "سؤال 2 من 3");
        assertEquals(1, exam.questionIndex);

        exam.submitExam(false);
        AppHarness.waitFor(exam, "في 2 سؤال من غير إجابة. تسلّم برضه؟");
        AppHarness.click(exam, "سلّم");
        // Submitting anyway scores only q1: 2 of 5, 40%.
        AppHarness.waitFor(exam, "الدرجة: 2 من 5  (40%)");
    }

    @Test
    public void failedSubmitGoesBackToTheQuestionAndAnAlreadySubmittedOneEnds() throws Exception {
        signIn();
        ExamActivity exam = open("asg-chem-2").get();
        AppHarness.waitFor(exam, "سؤال 1 من 1");
        // This quiz has no deadline, so the timer shows the no-time label instead of a countdown.
        assertEquals("بدون وقت", exam.timerView.getText().toString());
        server.stop();
        // With the server down the submit fails: the exam returns to its question, stays started,
        // and the connection error appears as a toast.
        exam.submitExam(true);
        AppHarness.waitFor(exam, "سؤال 1 من 1");
        assertTrue(exam.examStarted);
        assertEquals("تعذر الاتصال. اتأكد من النت وجرّب تاني.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        server = StubServer.start();
        signIn();
        ExamActivity fresh = open("asg-chem-2").get();
        AppHarness.waitFor(fresh, "سؤال 1 من 1");
        String attempt = server.state().attemptId(PHONE, "asg-chem-2");
        // With the deadline already past, the submit ends the exam with the see-your-result
        // message and sets submitted.
        server.state().setDeadline(attempt, Instant.now().minusSeconds(1));
        fresh.submitExam(false);
        AppHarness.waitFor(fresh, "الامتحان اتسلّم. شوف نتيجتك على الموقع.");
        assertTrue(fresh.submitted);
    }

    @Test
    public void timerTurnsRedUnderAMinuteAndSubmitsOnceAtTheDeadline() throws Exception {
        signIn();
        ExamActivity first = open("exam-physics-1").get();
        AppHarness.waitFor(first, "سؤال 1 من 3");
        String attempt = server.state().attemptId(PHONE, "exam-physics-1");
        // Timer colour with plenty of time left, to compare with the one under a minute.
        assertEquals(0xFFCCFF3D, first.timerView.getCurrentTextColor());
        server.state().setDeadline(attempt, Instant.now().plusSeconds(3));

        // Reopening picks up the 3 s deadline, so the timer reads 00:0x in the other colour, then
        // submits by itself at zero; autoSubmitted and the server's submitted flag confirm it.
        ExamActivity exam = open("exam-physics-1").get();
        AppHarness.waitFor(exam, "00:0");
        assertEquals(0xFFFF5D7A, exam.timerView.getCurrentTextColor());
        AppHarness.waitFor(exam, "الامتحان اتسلّم. شوف نتيجتك على الموقع.");
        assertTrue(exam.autoSubmitted);
        assertTrue(server.state().isSubmitted(attempt));
    }

    @Test
    public void backPressAsksWhileRunningAndPauseReportsFocusAndSaves() throws Exception {
        signIn();
        ActivityController<ExamActivity> controller = open("exam-physics-1");
        ExamActivity exam = controller.get();
        AppHarness.waitFor(exam, "سؤال 1 من 3");
        String attempt = server.state().attemptId(PHONE, "exam-physics-1");
        // Jumps straight to question 3 by setting questionIndex and re-rendering, so the essay
        // editor is on screen.
        exam.questionIndex = 2;
        exam.renderQuestion(false);
        exam.answerEditor.setText("إجابة قبل الخروج");
        // Pausing must both report one focus loss to the server and save the editor text not yet
        // saved.
        controller.pause();
        assertTrue(AppHarness.idleUntil(() -> server.state().focusCount(attempt) == 1, 10000));
        assertTrue(saved(attempt, "q3", "إجابة قبل الخروج"));
        controller.resume();

        // Back while the exam runs asks first, warning that the timer keeps running; confirming
        // finishes the activity.
        exam.onBackPressed();
        AppHarness.waitFor(exam, "لو خرجت العداد هيفضل شغال. تخرج؟");
        AppHarness.click(exam, "اخرج");
        assertTrue(exam.isFinishing());
    }
}
