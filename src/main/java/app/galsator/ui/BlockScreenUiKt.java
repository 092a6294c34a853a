/*
 * Builds the app's Android views in code: a block screen that explains, in Arabic, why the app
 * will not run and how to fix each cause, plus shared helpers for text, buttons, input fields,
 * rounded backgrounds and small animations. A caller passes reason keys to buildBlockScreen, which
 * looks each one up in the static blockReasons table and draws one card per known key above retry
 * and back buttons. setupScreen builds the common scrolling right-to-left frame, installs it as
 * the activity's content and returns the inner column for the caller to fill. Sizes go through
 * dpToPx, fonts through the two bundled typefaces with a variable weight, and server error codes
 * through localizeError.
 */
package app.galsator.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.galsator.player.R;
import app.exam.data.TaskRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public abstract class BlockScreenUiKt {

    /**
     * Maps each reason key a caller may pass to buildBlockScreen to a FixItem holding a short
     * Arabic title and fix instructions. It is filled once in the static initializer, and keys
     * missing from it are skipped when the screen is built.
     */
    public static final Map blockReasons;

    static {
        FixItem fixItem = new FixItem("وضع المطور أو تصحيح USB مفتوح", "افتح إعدادات الموبايل ← خيارات المطور ← اقفل \"تصحيح USB\". لو خيارات المطور ظاهرة من غير ما تحتاجها، اقفلها من أول الصفحة. بعد كده ارجع هنا واضغط \"جرّب تاني\".");
        FixItem fixItem2 = new FixItem("في VPN شغال", "اقفل الـ VPN من إعدادات الشبكة. لو مش مشغّل VPN بنفسك، دوّر على تطبيق منع إعلانات شغال في الخلفية (زي AdGuard أو Blokada) واقفله، وبعدين \"جرّب تاني\".");
        FixItem fixItem3 = new FixItem("الجهاز معمول له روت", "التطبيق مش بيشتغل على جهاز عليه روت. شيل الروت أو استخدم موبايل تاني.");
        FixItem fixItem4 = new FixItem("في أداة روت متثبتة (Magisk أو زيها)", "امسح تطبيق Magisk أو أداة الروت من الموبايل، وأعد تشغيل الجهاز، وبعدين \"جرّب تاني\".");
        FixItem fixItem5 = new FixItem("التطبيق شغال على محاكي", "شغّل التطبيق على موبايل حقيقي.");
        FixItem fixItem6 = new FixItem("في أداة تعديل أو حقن شغالة", "اقفل أي أداة زي Xposed أو Frida أو أي برنامج بيعدّل التطبيقات، وأعد تشغيل الموبايل، وبعدين \"جرّب تاني\".");
        FixItem fixItem7 = new FixItem("نسخة التطبيق دي مش الأصلية", "نزّل النسخة الرسمية من الموقع بدل النسخة دي.");
        FixItem fixItem8 = new FixItem("في بروكسي مضبوط على الجهاز", "شيل البروكسي من إعدادات الواي فاي (تعديل الشبكة ← إعدادات متقدمة ← بروكسي ← بدون)، وبعدين \"جرّب تاني\".");
        FixItem fixItem9 = new FixItem("في تطبيق بيرسم فوق الشاشة", "اقفل صلاحية \"الرسم فوق التطبيقات التانية\" من إعدادات التطبيقات، وبعدين \"جرّب تاني\".");
        FixItem fixItem10 = new FixItem("في شاشة تانية موصولة أو تسجيل شاشة شغال", "افصل كابل الشاشة أو اقفل Samsung DeX أو تسجيل الشاشة، وبعدين \"جرّب تاني\".");
        // Kotlin's mapOf returns a read-only map, so the table cannot change at run time. The
        // order of cards on screen follows the caller's key list, not the order here.
        blockReasons = MapsKt.mapOf(new Pair[]{new Pair("debugger", fixItem), new Pair("vpn_cert", fixItem2), new Pair("rooted", fixItem3), new Pair("magisk", fixItem4), new Pair("emulator", fixItem5), new Pair("hooked", fixItem6), new Pair("tampered", fixItem7), new Pair("proxy", fixItem8), new Pair("overlay", fixItem9), new Pair("mirrored", fixItem10)});
    }

    /**
     * Starts a new thread on every call and runs a TaskRunnable built from the callback and the
     * activity on it. The call returns at once without waiting.
     */
    public static final void runAsync(Activity activity, Function0<?> callback) {
        new Thread(new TaskRunnable(16, callback, activity)).start();
    }

    /**
     * Builds a solid rounded rectangle with radiusDp converted by dpToPx. A stroke color of 0
     * means no border. Any other color draws a 1.5 dp border, which is 3 px at density 2.0 and
     * truncates to 1 px at density 1.0.
     */
    public static final GradientDrawable roundedBackground(int fillColor, int radiusDp, int strokeColor, Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(dpToPx(context, radiusDp));
        if (strokeColor != 0) {
            gradientDrawable.setStroke((int) dpToPxFloat(context, 1.5f), strokeColor);
        }
        return gradientDrawable;
    }

    /**
     * Stacks the logo, the title, one card per recognised reason key, and the retry and back
     * buttons in a centred vertical column. The column is wrapped in a ScrollView so long lists
     * can scroll, and that is layered over a gradient in a right-to-left frame. The frame is
     * returned without being attached, so the caller decides where it goes.
     */
    public static final FrameLayout buildBlockScreen(Activity activity, String title, List reasonKeys, Function0<?> onRetry, Function0<?> onBack) {
        FrameLayout frameLayout = new FrameLayout(activity);
        // Layout direction 1 is right-to-left, matching the Arabic text.
        frameLayout.setLayoutDirection(1);
        frameLayout.addView(new GradientBackgroundView(activity, false));
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(17);
        linearLayout.setPadding(dpToPx(activity, 22), dpToPx(activity, 40), dpToPx(activity, 22), dpToPx(activity, 32));
        ImageView imageView = createLogoView(activity, 180, false);
        // The width is fixed at 180 dp to match the logo's own width, and -2 wraps the height.
        // These params replace the ones createLogoView set.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(activity, 180), -2);
        layoutParams.bottomMargin = dpToPx(activity, 20);
        linearLayout.addView(imageView, layoutParams);
        TextView textViewCreateTextView = createTextView(activity, title, 20.0f, -41606, true);
        textViewCreateTextView.setGravity(17);
        linearLayout.addView(textViewCreateTextView);
        // An unknown key yields null and adds nothing. A repeated key adds its card twice. An
        // empty list leaves only the title and the buttons. A null list throws when iterator() is
        // called.
        Iterator it = reasonKeys.iterator();
        while (it.hasNext()) {
            FixItem fixItem = (FixItem) blockReasons.get((String) it.next());
            if (fixItem != null) {
                LinearLayout linearLayout2 = new LinearLayout(activity);
                linearLayout2.setOrientation(1);
                linearLayout2.setBackground(roundedBackground(-15592150, 18, 402653183, activity));
                linearLayout2.setPadding(dpToPx(activity, 16), dpToPx(activity, 14), dpToPx(activity, 16), dpToPx(activity, 14));
                linearLayout2.addView(createTextView(activity, fixItem.title, 16.0f, -723457, true));
                // A defaults value of 8 keeps the given 14 sp size and color. Layout defaults of 3
                // give full width, wrapped height and a 6 dp top margin.
                linearLayout2.addView(createBodyText(activity, fixItem.how, 14.0f, -1376455169, 8), createLayoutParams(0, 6, 3, activity));
                // Each card fills the column width and has a 12 dp gap above it.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.topMargin = dpToPx(activity, 12);
                linearLayout.addView(linearLayout2, layoutParams2);
            }
        }
        // Both callbacks are wrapped in SafeListAction before reaching createButton. Retry uses
        // the primary style and sits 22 dp below the last card. Back sits 10 dp below retry.
        linearLayout.addView(createButton(activity, "جرّب تاني", true, new SafeListAction(onRetry, 1)), createLayoutParams(0, 22, 3, activity));
        linearLayout.addView(createButton(activity, "رجوع", false, new SafeListAction(onBack, 2)), createLayoutParams(0, 10, 3, activity));
        ScrollView scrollView = new ScrollView(activity);
        // Fill viewport stretches the column to at least the screen height, so short content stays
        // centred instead of sticking to the top.
        scrollView.setFillViewport(true);
        scrollView.addView(linearLayout);
        frameLayout.addView(scrollView);
        return frameLayout;
    }

    public static final Typeface loadDisplayFont(Context context) {
        Typeface font = context.getResources().getFont(R.font.readexpro);
        return font;
    }

    /**
     * Creates a pill-shaped button. The primary flag switches between a filled style and an
     * outlined one, and primary passes stroke 0 so no border is drawn. The default state list
     * animator and elevation are removed, leaving PressScaleTouchListener as the press feedback,
     * and clicks go through ClickHandler.
     */
    public static final Button createButton(Context context, String text, boolean primary, Function0<?> onClick) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(16.0f);
        Typeface font = context.getResources().getFont(R.font.alexandria);
        button.setTypeface(font);
        setFontWeight(button, 700);
        button.setTextColor(primary ? -15723520 : -723457);
        // A 999 dp radius is far larger than the 52 dp minimum height, so GradientDrawable clamps
        // it to half the height and the ends are fully rounded.
        button.setBackground(roundedBackground(primary ? -3342531 : 234881023, 999, primary ? 0 : 704643071, context));
        button.setStateListAnimator(null);
        button.setElevation(0.0f);
        // Both minimums are set because TextView and View track separate minimum heights. 52 dp is
        // 104 px at density 2.0.
        button.setMinHeight(dpToPx(context, 52));
        button.setMinimumHeight(dpToPx(context, 52));
        button.setPadding(dpToPx(context, 22), dpToPx(context, 10), dpToPx(context, 22), dpToPx(context, 10));
        button.setOnTouchListener(new PressScaleTouchListener());
        button.setOnClickListener(new ClickHandler(1, onClick));
        return button;
    }

    /**
     * Multiplies by the screen density and truncates toward zero. For example, 22 dp at density
     * 2.75 is 60.5, which becomes 60 px. The float version below keeps the fraction.
     */
    public static final int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static final float dpToPxFloat(Context context, float dp) {
        return context.getResources().getDisplayMetrics().density * dp;
    }

    public static final void fadeInSlideUp(View view, long delayMs) {
        // Alpha and offset are set before the animation starts so the view does not flash at its
        // final position. delayMs staggers views.
        view.setAlpha(0.0f);
        Context context = view.getContext();
        view.setTranslationY(dpToPxFloat(context, 22.0f));
        // A decelerate factor of 2.0 makes the 480 ms move start fast and ease out strongly toward
        // the end.
        view.animate().alpha(1.0f).translationY(0.0f).setStartDelay(delayMs).setDuration(480L).setInterpolator(new DecelerateInterpolator(2.0f)).start();
    }

    /**
     * Turns a server error code into an Arabic message. Two spellings of "not found" share one
     * text, several generic failure codes and the empty string share a fallback, and any other
     * code is returned unchanged. A null code throws NullPointerException, because a switch on a
     * String dereferences it.
     */
    public static final String localizeError(String code) {
        switch (code) {
            case "not_found":
            case "Not found":
                return "الحاجة دي مش موجودة أو اتشالت.";
            case "bad_signature":
                return "الجلسة قديمة أو الطلب مرفوض. سجّل خروج ودخول من جديد.";
            case "stale_request":
                return "ساعة الموبايل مش مظبوطة. فعّل الوقت التلقائي من إعدادات الجهاز وجرّب تاني.";
            case "app_only":
                return "الحساب ده لازم يتفتح من التطبيق.";
            case "device_mismatch":
                return "الجهاز مش مطابق للجهاز المربوط بالحساب. كلّم الدعم.";
            case "device_bound":
                return "الحساب ده مربوط بجهاز تاني. كلّم الدعم عشان يفك الربط.";
            case "device_required":
                return "تعذر التعرف على الجهاز.";
            case "app_untrusted":
                return "نسخة التطبيق دي مش معتمدة. نزّل النسخة الرسمية.";
            case "integrity_failed":
                return "الجهاز فشل في فحص الأمان. اقفل أي VPN أو وضع المطور وجرّب تاني.";
            case "denied":
            case "redeem_failed":
            case "login_failed":
            case "":
                return "تعذر تنفيذ الطلب.";
            default:
                return code;
        }
    }

    /**
     * Bit 2 of defaults clears password and bit 4 clears phone. If both password and phone are
     * true, password wins.
     */
    public static EditText createInputField(Context context, String hint, boolean password, boolean phone, int defaults) {
        if ((defaults & 2) != 0) {
            password = false;
        }
        if ((defaults & 4) != 0) {
            phone = false;
        }
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setHintTextColor(1811215871);
        editText.setTextColor(-723457);
        editText.setTextSize(16.0f);
        editText.setTypeface(loadDisplayFont(context));
        setFontWeight(editText, 400);
        GradientDrawable gradientDrawableRoundedBackground = roundedBackground(234881023, 16, 402653183, context);
        GradientDrawable gradientDrawableRoundedBackground2 = roundedBackground(346065919, 16, -6255617, context);
        // The focused drawable must be added before the empty state set. StateListDrawable uses
        // the first matching entry, and an empty set matches every state, so in the reverse order
        // the focus style would never show.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawableRoundedBackground2);
        stateListDrawable.addState(new int[0], gradientDrawableRoundedBackground);
        editText.setBackground(stateListDrawable);
        editText.setPadding(dpToPx(context, 16), dpToPx(context, 14), dpToPx(context, 16), dpToPx(context, 14));
        // Input type 129 is text with the password variation, 3 is the phone class, and 131073 is
        // text with the multi-line flag.
        editText.setInputType(password ? 129 : phone ? 3 : 131073);
        // Phone numbers and masked passwords are forced left-to-right so they read correctly
        // inside the right-to-left layout.
        if (phone || password) {
            editText.setTextDirection(3);
        }
        // Gravity 8388627 is start plus vertical centre, so text begins at the right edge under
        // right-to-left layout.
        editText.setGravity(8388627);
        return editText;
    }

    /**
     * Bit 1 of defaults sets the width to MATCH_PARENT, otherwise it is 0. Bit 2 sets the height to
     * WRAP_CONTENT. Bit 4 zeroes the margin, and bit 8 skips it. For example, (0, 22, 3, ctx)
     * gives MATCH_PARENT by WRAP_CONTENT with a 22 dp top margin, which is 44 px at density 2.0.
     */
    public static LinearLayout.LayoutParams createLayoutParams(int height, int topMarginDp, int defaults, Context context) {
        int width = (defaults & 1) != 0 ? -1 : 0;
        if ((defaults & 2) != 0) {
            height = -2;
        }
        if ((defaults & 4) != 0) {
            topMarginDp = 0;
        }
        // Dropping the context is how bit 8 skips the margin: the null check below then leaves
        // topMargin at its default of 0.
        if ((defaults & 8) != 0) {
            context = null;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        if (context != null) {
            layoutParams.topMargin = dpToPx(context, topMarginDp);
        }
        return layoutParams;
    }

    /**
     * Builds the standard screen shell and installs it with setContentView, which replaces
     * whatever the activity showed before. Callers add their views to the returned column, which
     * sits inside the ScrollView above the gradient. It touches views and the window, so it must
     * run on the main thread.
     */
    public static final LinearLayout setupScreen(Activity activity) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(activity, 20), dpToPx(activity, 30), dpToPx(activity, 20), dpToPx(activity, 26));
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setFillViewport(true);
        scrollView.addView(linearLayout);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutDirection(1);
        frameLayout.addView(new GradientBackgroundView(activity, false));
        frameLayout.addView(scrollView);
        activity.setContentView(frameLayout);
        activity.getWindow().setStatusBarColor(-16447986);
        activity.getWindow().setNavigationBarColor(-16447986);
        return linearLayout;
    }

    /**
     * Moves the view side to side with offsets shrinking from 18 to 12 to 6 and then back to 0
     * over 420 ms. The values are raw pixels, not dp, so the shake looks smaller on denser
     * screens.
     */
    public static final void shake(SpinningBorderView spinningBorderView) {
        ObjectAnimator.ofFloat(spinningBorderView, "translationX", 0.0f, -18.0f, 18.0f, -12.0f, 12.0f, -6.0f, 6.0f, 0.0f).setDuration(420L).start();
    }

    /**
     * Bold text uses the alexandria font at weight 700. Regular text uses readexpro from
     * loadDisplayFont at weight 400. Line height is 1.25 times normal, and text direction 5
     * follows the locale.
     */
    public static final TextView createTextView(Context context, String text, float sizeSp, int color, boolean bold) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        Typeface font = bold ? context.getResources().getFont(R.font.alexandria) : loadDisplayFont(context);
        textView.setTypeface(font);
        setFontWeight(textView, bold ? 700 : 400);
        textView.setLineSpacing(0.0f, 1.25f);
        textView.setTextDirection(5);
        return textView;
    }

    /**
     * Bit 2 of defaults forces a 15 sp size and bit 4 forces the default color. A value of 8 keeps both
     * given values.
     */
    public static TextView createBodyText(Context context, String text, float sizeSp, int color, int defaults) {
        if ((defaults & 2) != 0) {
            sizeSp = 15.0f;
        }
        if ((defaults & 4) != 0) {
            color = -723457;
        }
        return createTextView(context, text, sizeSp, color, false);
    }

    /**
     * The weight goes through the font's variation axis, not a bold style, so it only takes effect
     * with a variable font. A weight of 700 gives the setting string 'wght' 700.
     */
    public static final void setFontWeight(TextView textView, int weight) {
        textView.setFontVariationSettings("'wght' " + weight);
    }

    /**
     * The width is fixed in dp, while adjustViewBounds and the wrapped height keep the image's
     * aspect ratio. Callers that pass their own params to addView replace these.
     */
    public static final ImageView createLogoView(Context context, int widthDp, boolean pulse) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.logo_white);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(context, widthDp), -2));
        if (pulse) {
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 0.55f);
            objectAnimatorOfFloat.setDuration(1400L);
            // Pulses between full and 0.55 alpha every 1.4 s, reversing each time, until detached.
            objectAnimatorOfFloat.setRepeatCount(-1);
            objectAnimatorOfFloat.setRepeatMode(2);
            objectAnimatorOfFloat.start();
            // Without this link, the infinitely repeating animator would keep running after the
            // view is gone.
            cancelOnDetach(imageView, objectAnimatorOfFloat);
        }
        return imageView;
    }

    // Cancels a repeating animator once its view leaves the window: another screen replaced it or
    // the activity is gone.
    public static final void cancelOnDetach(View view, Animator animator) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Only detaching is handled. If the same view is attached again, the pulse does
                // not restart.
                animator.cancel();
            }
        });
    }
}
