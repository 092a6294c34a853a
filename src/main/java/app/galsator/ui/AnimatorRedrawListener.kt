/*
 * Drives custom-view redraws from a ValueAnimator. Mode 0 feeds the animated Float into a
 * GradientBackgroundView's phase and throttles invalidation, and any other mode sets a
 * SpinningBorderView's angle and invalidates on every tick.
 */
package app.galsator.ui

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.View

class AnimatorRedrawListener(val target: View, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (mode == 0) {
            val gb = target as GradientBackgroundView
            // The phase is updated on every tick even when the redraw is skipped, so the next
            // drawn frame uses the latest value.
            gb.phase = animation.animatedValue as Float
            val now = SystemClock.uptimeMillis()
            // Redraw at most every 32 ms
            if (now - gb.frameTime >= 32) {
                gb.frameTime = now
                gb.invalidate()
            }
        } else {
            val sb = target as SpinningBorderView
            sb.angle = animation.animatedValue as Float
            sb.invalidate()
        }
    }
}
