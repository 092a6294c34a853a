/*
 * Robolectric tests for MainActivity's sign-in flow, run against the inherited server. Each test
 * starts an activity on the welcome-back screen and acts through AppHarness. It then waits for the
 * expected on-screen text and checks the loggedIn flag, the sign-in button's state and the token
 * kept in shared preferences, including across relaunches.
 */
package app.galsator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.galsator.ui.PreferencesProvider;

public class SignInTest extends AppTestCase {
    private static final String PHONE = "01012345678";
    private static final String PASSWORD = "tmn-pass-123";

    /**
     * Builds and fully starts a new activity, then blocks until the welcome-back text shows, so
     * every test begins on the sign-in screen.
     */
    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.waitFor(activity, "أهلًا بعودتك");
        return activity;
    }

    private String token(MainActivity activity) {
        return PreferencesProvider.INSTANCE.getPrefs(activity).getString("token", null);
    }

    @Test
    public void signInWithArabicDigitsAndCountryCode() {
        MainActivity activity = open();
        // These are the same digits as PHONE, written in Arabic-Indic numerals with a +20 prefix
        // and spaces; the test expects this form to sign in.
        AppHarness.signIn(activity, "+٢٠ ١٠١ ٢٣٤ ٥٦٧٨", PASSWORD);
        AppHarness.waitFor(activity, "تسجيل الخروج");
        assertTrue(activity.loggedIn);
        assertNotNull(token(activity));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndRestoresButton() {
        MainActivity activity = open();
        AppHarness.signIn(activity, PHONE, "wrong");
        AppHarness.waitFor(activity, "رقم الموبايل أو كلمة المرور غلط");
        Button button = AppHarness.find(activity, "تسجيل دخول");
        // After the server refuses, the button must be usable again and no token may be saved.
        assertTrue(button.isEnabled());
        assertNull(token(activity));
    }

    @Test
    public void emptyFieldsAndMalformedNumberAreRefusedBeforeAnyRequest() {
        MainActivity activity = open();
        // The test expects letters alone to give the same message as empty fields.
        AppHarness.signIn(activity, "abc", PASSWORD);
        AppHarness.waitFor(activity, "اكتب رقم الهاتف وكلمة المرور");
        // Eleven digits, but starting with 013, so only the prefix rule rejects it.
        AppHarness.signIn(activity, "01312345678", PASSWORD);
        AppHarness.waitFor(activity, "رقم الموبايل لازم يكون 11 رقم ويبدأ بـ 010 أو 011 أو 012 أو 015");
        Button button = AppHarness.find(activity, "تسجيل دخول");
        assertTrue(button.isEnabled());
    }

    @Test
    public void serverDownShowsConnectionMessageAndRestoresButton() {
        MainActivity activity = open();
        server.stop();
        // This is PHONE without its leading zero; with the server stopped the test expects the
        // connection error, so this form must pass the local check.
        AppHarness.signIn(activity, "1012345678", PASSWORD);
        AppHarness.waitFor(activity, "تعذر الاتصال. اتأكد من النت وجرّب تاني.");
        Button button = AppHarness.find(activity, "تسجيل دخول");
        assertTrue(button.isEnabled());
        assertEquals(1.0f, button.getAlpha(), 0f);
    }

    @Test
    public void passwordRevealAndKeyboardActions() {
        MainActivity activity = open();
        EditText phone = AppHarness.find(activity, "01xxxxxxxxx", EditText.class);
        EditText password = AppHarness.find(activity, "كلمة المرور", EditText.class);
        AppHarness.click(activity, "إظهار");
        // 145 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144); 129 is
        // TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD (128).
        assertEquals(145, password.getInputType());
        AppHarness.click(activity, "إخفاء");
        assertEquals(129, password.getInputType());
        phone.setText(PHONE);
        phone.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(password.isFocused());
        password.setText(PASSWORD);
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHarness.waitFor(activity, "تسجيل الخروج");
    }

    @Test
    public void signOutForgetsTheSession() {
        MainActivity activity = open();
        AppHarness.signIn(activity, PHONE, PASSWORD);
        AppHarness.waitFor(activity, "تسجيل الخروج");
        AppHarness.click(activity, "تسجيل الخروج");
        AppHarness.waitFor(activity, "أهلًا بعودتك");
        assertFalse(activity.loggedIn);
        assertNull(token(activity));
    }

    @Test
    public void sessionCheckAtStartKeepsAnAcceptedSessionAndEndsARefusedOne() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        AppHarness.waitFor(first.get(), "أهلًا بعودتك");
        AppHarness.signIn(first.get(), PHONE, PASSWORD);
        AppHarness.waitFor(first.get(), "تسجيل الخروج");
        // The first activity is destroyed before the second starts, so the second can only learn
        // of the session from the stored token.
        first.pause().stop().destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.waitFor(second, "تسجيل الخروج");
        AppHarness.settle(second);
        assertTrue(second.loggedIn);

        // Revoking every token makes the stored one invalid, so the third launch must end the
        // session and clear the token.
        server.state().revokeAllTokens();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.waitFor(third, "الجلسة انتهت أو الحساب اتفتح على جهاز تاني. سجّل دخول من جديد.");
        assertNull(token(third));
    }
}
