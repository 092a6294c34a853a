/*
 * Fills the view with a diagonal three-colour gradient. When animated, a ValueAnimator lives only
 * while the view is attached: it is created on attach with AnimatorRedrawListener, and cancelled
 * and dropped on detach, so reattaching starts a new one. onDraw spreads the gradient by the
 * current phase.
 */
package app.galsator.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/** Dark gradient behind every screen; when animated, the gradient drifts slowly (phase 0 to 1). */
public final class GradientBackgroundView extends View {
    public final boolean animated;
    public final Paint paint = new Paint();
    /**
     * Read by onDraw. At 0 the gradient runs exactly from the top-left to the bottom-right corner.
     */
    public float phase;
    public long frameTime;
    public ValueAnimator animator;

    public GradientBackgroundView(Context context, boolean animated) {
        super(context);
        this.animated = animated;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a second animator when attach is reported again without a detach.
        if (animated && animator == null) {
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
            // 9000 ms in each direction with REVERSE, so one full 0→1→0 cycle takes 18 s.
            anim.setDuration(9000L);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.addUpdateListener(new AnimatorRedrawListener(this, 0));
            anim.start();
            animator = anim;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Pushes the gradient's ends past the edges by up to 30% of the height. At phase 1 on a
        // 1000 px tall view it runs from y = -300 to 1300, so less of the range is visible. A new
        // shader is built each frame because size and phase feed the coordinates.
        float shift = phase * getHeight() * 0.3f;
        paint.setShader(new LinearGradient(0f, -shift, getWidth(), getHeight() + shift,
                new int[]{0xFF05060E, 0xFF12152A, 0xFF2B1F52}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
    }
}
