/*
 * Builds the whole screen in code and runs the app's single activity. onCreate stacks a gradient
 * background under a content frame, sets right-to-left layout, blocks screenshots and passes the
 * launch intent to handleIntent. handleIntent starts a LinkOpenTask thread for each intent.
 * showLoginScreen and showSignedInScreen each build a centered, scrollable column and hand it to
 * showContent, which replaces whatever was shown before. onResume re-enqueues the notification
 * worker and finishes an APK install that was put off until the user allowed installs from this
 * app.
 */
package app.galsator.player;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.galsator.ui.ApiClient;
import app.galsator.ui.BlockScreenUiKt;
import app.galsator.ui.ClickHandler;
import app.galsator.ui.EditorActionListener;
import app.galsator.ui.GradientBackgroundView;
import app.galsator.ui.LinkOpenTask;
import app.galsator.ui.LoginTask;
import app.galsator.ui.PasswordToggleListener;
import ui.ApiClientFactory;
import app.galsator.ui.SpinningBorderView;

import update.UpdateManager;

import java.io.File;

import m2.b_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Ref;

public final class MainActivity extends Activity {

  // Downloaded APK waiting until installs from this app are allowed.
  public File pendingInstallFile;

  public FrameLayout root;

  public FrameLayout content;

  public View updatePanel;

  /**
   * Each handleIntent call raises this by one before starting a LinkOpenTask, so every task gets a
   * distinct id and later tasks always get larger ids.
   */
  public int requestCounter;

  /**
   * Read by showSignedInScreen to decide whether the logout action is added.
   */
  public boolean loggedIn;

  /**
   * Built once per activity from an ApiClientFactory bound to this activity, on getApiClient's
   * first call.
   */
  public final Lazy<ApiClient> lazyApiClient = LazyKt.lazy(new ApiClientFactory(this, 0));

  public final void requestStartupPermissions() {
    // Each step has its own try so that a failure in one step never skips the steps after it.
    try {
      b_2.s(this, null);
    } catch (Throwable ignored) {
    }
    try {
      UpdateManager.scheduleUpdateCheck(this);
    } catch (Throwable ignored) {
    }
    try {
      // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
      // skip the request. Request code 71 identifies this request in the permission result.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
          && checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
              != PackageManager.PERMISSION_GRANTED) {
        String[] req = new String[] {Manifest.permission.POST_NOTIFICATIONS};
        requestPermissions(req, 71);
      }
    } catch (Throwable ignored) {
    }
  }

  public final LinearLayout createColumnLayout() {
    LinearLayout v = new LinearLayout(this);
    v.setOrientation(LinearLayout.VERTICAL);
    v.setGravity(Gravity.CENTER);
    // Padding is 24 dp on the sides, 40 dp on top and 32 dp at the bottom. dpToPx scales it to the
    // device density.
    v.setPadding(
        BlockScreenUiKt.dpToPx(this, 24),
        BlockScreenUiKt.dpToPx(this, 40),
        BlockScreenUiKt.dpToPx(this, 24),
        BlockScreenUiKt.dpToPx(this, 32));

    return v;
  }

  public final ApiClient getApiClient() {
    return lazyApiClient.getValue();
  }

  // Reads the "c" parameter of a tmnapp:// link and handles it on a background thread.
  public final void handleIntent(Intent intent) {
    String linkref = null;
    if (intent != null) {
      Uri data = intent.getData();
      Uri appLink = data != null && "tmnapp".equals(data.getScheme()) ? data : null;
      if (appLink != null) {
        linkref = appLink.getQueryParameter("c");
      }
    }
    if (intent != null) {
      // Clearing the data means a second pass over this same Intent object finds no link and does
      // not open the same reference again.
      intent.setData(null);
    }
    // A task is started even when linkref is null or the intent itself is null, so every onCreate
    // and onNewIntent starts one.
    final int rid = ++requestCounter;
    final String linkref2 = linkref;
    new Thread(new LinkOpenTask(this, rid, linkref2)).start();
  }

  // Lets the column scroll when the screen is short.
  public final ScrollView wrapInScrollView(LinearLayout content) {
    // Changes the passed column from CENTER to CENTER_HORIZONTAL so that tall content starts at
    // the top and scrolls instead of being clipped at both ends.
    content.setGravity(Gravity.CENTER_HORIZONTAL);
    ScrollView sv = new ScrollView(this);
    // fillViewport stretches the child to at least the screen height. The child is MATCH_PARENT
    // wide (-1) and WRAP_CONTENT tall (-2).
    sv.setFillViewport(true);
    sv.addView(content, new FrameLayout.LayoutParams(-1, -2));

    return sv;
  }

  public final void showSignedInScreen(String message) {
    // Floating logo.
    LinearLayout col = createColumnLayout();
    View cloud = BlockScreenUiKt.createLogoView(this, 230, false);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BlockScreenUiKt.dpToPx(this, 230), -2);
    lp.bottomMargin = BlockScreenUiKt.dpToPx(this, 40);
    col.addView(cloud, lp);
    View cv = cloud;
    // Moves the logo between -6 dp and +6 dp. With REVERSE and INFINITE each leg takes 3200 ms, so
    // one full up-and-down cycle takes 6.4 s.
    ObjectAnimator floatAnim = ObjectAnimator.ofFloat(
        cv,
        "translationY",
        -BlockScreenUiKt.dpToPxFloat(cv.getContext(), 6f),
        BlockScreenUiKt.dpToPxFloat(cv.getContext(), 6f));
    floatAnim.setDuration(3200L);
    floatAnim.setRepeatCount(ObjectAnimator.INFINITE);
    floatAnim.setRepeatMode(ObjectAnimator.REVERSE);
    floatAnim.setInterpolator(new AccelerateDecelerateInterpolator());
    floatAnim.start();
    BlockScreenUiKt.cancelOnDetach(cv, floatAnim);
    // Headline
    TextView headline = BlockScreenUiKt.createTextView(
        this, "افتح المحاضرات والامتحانات من الموقع وهي هتتحول هنا تلقائي", 28, 0xFFF4F5FF, true);
    headline.setGravity(Gravity.CENTER);
    BlockScreenUiKt.setFontWeight(headline, 800);
    headline.setLineSpacing(0f, 1.4f);
    col.addView(headline, BlockScreenUiKt.createLayoutParams(0, 0, 15, null));
    // The entry delays step up from 140 to 260 to 380 ms so the headline, the message and the
    // logout action appear one after another.
    BlockScreenUiKt.fadeInSlideUp(headline, 140);
    // Optional message line
    if (message != null) {
      TextView subtitle = BlockScreenUiKt.createBodyText(this, message, 15, 0xFFFF5D7A, 8);
      subtitle.setGravity(Gravity.CENTER);
      BlockScreenUiKt.fadeInSlideUp(subtitle, 260);
      col.addView(subtitle, BlockScreenUiKt.createLayoutParams(0, 22, 3, this));
    }
    // Logout action
    if (loggedIn) {
      TextView logoutBtn = BlockScreenUiKt.createBodyText(this, "تسجيل الخروج", 14, 0x6BF4F5FF, 8);
      logoutBtn.setGravity(Gravity.CENTER);
      logoutBtn.setPadding(
          BlockScreenUiKt.dpToPx(this, 16),
          BlockScreenUiKt.dpToPx(this, 14),
          BlockScreenUiKt.dpToPx(this, 16),
          BlockScreenUiKt.dpToPx(this, 14));
      logoutBtn.setOnClickListener(new ClickHandler(0, this));
      BlockScreenUiKt.fadeInSlideUp(logoutBtn, 380);
      col.addView(logoutBtn, BlockScreenUiKt.createLayoutParams(0, 36, 3, this));
    }
    ScrollView sv = wrapInScrollView(col);
    showContent(sv);
  }

  public final void showLoginScreen(String err) {
    LinearLayout col = createColumnLayout();
    ImageView atom = BlockScreenUiKt.createLogoView(this, 190, false);
    LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(BlockScreenUiKt.dpToPx(this, 190), -2);
    alp.bottomMargin = BlockScreenUiKt.dpToPx(this, 18);
    col.addView(atom, alp);
    // The column is new and empty, so child 0 is the logo that was just added.
    View av = col.getChildAt(0);
    BlockScreenUiKt.fadeInSlideUp(av, 0);
    // Headline
    TextView headline = BlockScreenUiKt.createTextView(this, "أهلًا بعودتك", 30, 0xFFF4F5FF, true);
    BlockScreenUiKt.setFontWeight(headline, 800);
    headline.setGravity(Gravity.CENTER);
    BlockScreenUiKt.fadeInSlideUp(headline, 60);
    col.addView(headline);
    TextView subtitle = BlockScreenUiKt.createBodyText(this, "سجّل دخولك وكمّل مذاكرتك", 15, 0xADF4F5FF, 8);
    subtitle.setGravity(Gravity.CENTER);
    BlockScreenUiKt.fadeInSlideUp(subtitle, 110);
    col.addView(subtitle, BlockScreenUiKt.createLayoutParams(0, 6, 3, this));
    // Login card.
    SpinningBorderView loginCard = new SpinningBorderView(this, 30f);
    LinearLayout in = new LinearLayout(this);
    in.setOrientation(LinearLayout.VERTICAL);
    in.setPadding(
        BlockScreenUiKt.dpToPx(this, 22),
        BlockScreenUiKt.dpToPx(this, 24),
        BlockScreenUiKt.dpToPx(this, 22),
        BlockScreenUiKt.dpToPx(this, 24));
    // The phone field's hint shows the expected format, an 11-digit number starting with 01.
    EditText et = BlockScreenUiKt.createInputField(this, "01xxxxxxxxx", false, true, 2);
    et.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    et.setAutofillHints(View.AUTOFILL_HINT_PHONE);
    EditText ep = BlockScreenUiKt.createInputField(this, "كلمة المرور", true, false, 4);
    // The 64 dp end padding leaves room for the reveal button that is laid over the field inside
    // pwdWrap.
    ep.setPadding(
        BlockScreenUiKt.dpToPx(this, 16),
        BlockScreenUiKt.dpToPx(this, 14),
        BlockScreenUiKt.dpToPx(this, 64),
        BlockScreenUiKt.dpToPx(this, 14));
    ep.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    ep.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
    TextView revealBtn = BlockScreenUiKt.createTextView(this, "إظهار", 13, 0xFFA08BFF, true);
    revealBtn.setPadding(
        BlockScreenUiKt.dpToPx(this, 14),
        BlockScreenUiKt.dpToPx(this, 12),
        BlockScreenUiKt.dpToPx(this, 14),
        BlockScreenUiKt.dpToPx(this, 12));
    // A new BooleanRef is made on every call and shared only with this screen's reveal listener.
    Ref.BooleanRef eyeToggled = new Ref.BooleanRef();
    revealBtn.setOnClickListener(new PasswordToggleListener(eyeToggled, ep, this, revealBtn));
    FrameLayout pwdWrap = new FrameLayout(this);
    FrameLayout.LayoutParams pLp = new FrameLayout.LayoutParams(-1, -2);
    pwdWrap.addView(ep, pLp);
    // 8388629 is Gravity.END | Gravity.CENTER_VERTICAL. It pins the reveal button to the end edge
    // of the password field, vertically centered.
    FrameLayout.LayoutParams revealLp = new FrameLayout.LayoutParams(-2, -2, 8388629);
    pwdWrap.addView(revealBtn, revealLp);
    // A null err becomes an empty string so the error view still exists in the card and LoginTask
    // always has a view to write into.
    TextView error = BlockScreenUiKt.createBodyText(this, err != null ? err : "", 14, 0xFFFF5D7A, 8);
    in.addView(BlockScreenUiKt.createBodyText(this, "رقم الهاتف", 13, 0xADF4F5FF, 8));
    in.addView(et, BlockScreenUiKt.createLayoutParams(0, 6, 3, this));
    in.addView(
        BlockScreenUiKt.createBodyText(this, "كلمة المرور", 13, 0xADF4F5FF, 8),
        BlockScreenUiKt.createLayoutParams(0, 16, 3, this));
    in.addView(pwdWrap, BlockScreenUiKt.createLayoutParams(0, 6, 3, this));
    in.addView(error, BlockScreenUiKt.createLayoutParams(0, 12, 3, this));
    // The LoginTask must be built before createButton returns the Button. So it gets this ObjectRef
    // object, and the button is stored in loginBtn.element right after. The password field's editor
    // listener gets the same object.
    Ref.ObjectRef<Button> loginBtn = new Ref.ObjectRef<>();
    Button btn = BlockScreenUiKt.createButton(
        this,
        "تسجيل دخول",
        true,
        new LoginTask(et, ep, error, loginCard, this, loginBtn));
    loginBtn.element = btn;
    in.addView(btn, BlockScreenUiKt.createLayoutParams(0, 8, 3, this));
    // NEXT on the phone field and DONE on the password field give the keyboard actions that the
    // two EditorActionListeners handle.
    et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    ep.setImeOptions(EditorInfo.IME_ACTION_DONE);
    et.setOnEditorActionListener(new EditorActionListener(0, ep));
    ep.setOnEditorActionListener(new EditorActionListener(1, loginBtn));
    loginCard.addView(in, new FrameLayout.LayoutParams(-1, -2));
    LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(-1, -2);
    glp.topMargin = BlockScreenUiKt.dpToPx(this, 26);
    col.addView(loginCard, glp);
    BlockScreenUiKt.fadeInSlideUp(loginCard, 170);
    // Site-first reminder.
    TextView hint = BlockScreenUiKt.createBodyText(
        this, "المحاضرات والامتحانات بتتفتح من الموقع.", 13, 0x6BF4F5FF, 8);
    hint.setGravity(Gravity.CENTER);
    BlockScreenUiKt.fadeInSlideUp(hint, 260);
    col.addView(hint, BlockScreenUiKt.createLayoutParams(0, 18, 3, this));
    ScrollView sv = wrapInScrollView(col);
    showContent(sv);
  }

  public final void showContent(ScrollView view) {
    // Fade in the new content when swapping it in.
    content.removeAllViews();
    content.addView(view, new FrameLayout.LayoutParams(-1, -1));
    // Alpha starts at 0 so the new screen fades in over 260 ms instead of appearing at once.
    view.setAlpha(0f);
    view.animate().alpha(1f).setDuration(260).start();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Block screenshots and screen recording for this window.
    getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    FrameLayout groot = new FrameLayout(this);
    // Right-to-left layout for the Arabic UI.
    groot.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    // Added before content so the background draws underneath every screen that showContent puts
    // in.
    groot.addView(new GradientBackgroundView(this, true));
    root = groot;
    content = new FrameLayout(this);
    root.addView(content);

    // The hierarchy is attached before handleIntent runs, so any screen a link task shows has the
    // content frame ready.
    setContentView(root);

    // Handle a tmnapp:// deep link.
    handleIntent(getIntent());
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Storing the new intent makes later getIntent calls return it rather than the launch intent.
    setIntent(intent);
    handleIntent(intent);
  }

  @Override
  public final void onResume() {
    super.onResume();
    try {
      // Runs on every resume, and a failure is ignored so the rest of onResume still runs.
      UpdateManager.enqueueNotifWorker(this);
    } catch (Throwable ignored) {
    }
    // Resume a pending APK install once installs from this app are allowed.
    File next = pendingInstallFile;
    // canRequestPackageInstalls turns true once the user allows installs from this app. A file
    // that was deleted meanwhile is dropped silently on the next check.
    if (next != null && next.exists() && getPackageManager().canRequestPackageInstalls()) {
      // Cleared before installing so that a later resume does not start the same install again.
      pendingInstallFile = null;
      UpdateManager.installApk(this, next);
    }
  }
}
