/*
 * Draws a frame with a rounded background and a 2 dp border that uses a sweep gradient turned by a
 * looping animator. onDraw paints the background before the children, and dispatchDraw strokes the
 * border after them, rotating the shader by angle around the centre. onSizeChanged builds the
 * gradient and the inset bounds that both drawing methods use. The animator, which feeds a redraw
 * listener, runs only while the view is attached and its window visible, and is cancelled and
 * dropped otherwise.
 */
package app.galsator.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/** Frame with a rounded background and a rotating gradient border. */
public final class SpinningBorderView extends FrameLayout {
   /**
    * Always true, so startAnimation is gated only by whether an animator already exists.
    */
   public final boolean enabled = true;
   public final float radiusDp;
   public final Paint trackPaint;
   public final Paint arcPaint;
   public ValueAnimator animator;
   public final Matrix rotationMatrix;
   public final RectF bounds;
   /**
    * Gradient rotation in degrees, read by dispatchDraw.
    */
   public float angle;
   public SweepGradient gradient;

   public SpinningBorderView(Context ctx, float radiusDp) {
      super(ctx);
      this.radiusDp = radiusDp;
      Paint track = new Paint(1);
      track.setColor(-787344086);
      this.trackPaint = track;
      Paint arc = new Paint(1);
      arc.setStyle(Paint.Style.STROKE);
      arc.setStrokeWidth(BlockScreenUiKt.dpToPxFloat(ctx, 2.0F));
      this.arcPaint = arc;
      this.rotationMatrix = new Matrix();
      this.bounds = new RectF();
      // A ViewGroup skips onDraw by default; clearing this flag lets the background track be
      // painted.
      this.setWillNotDraw(false);
   }

   public final void startAnimation() {
      // The null check stops attach and visibility changes from stacking a second animator on a
      // running one.
      if (this.enabled && this.animator == null) {
         ValueAnimator anim = ValueAnimator.ofFloat(new float[]{0.0F, 360.0F});
         anim.setDuration(6000L);
         // One full turn every 6 s at constant speed, repeated without end, since -1 is
         // ValueAnimator.INFINITE.
         anim.setRepeatCount(-1);
         anim.setInterpolator(new LinearInterpolator());
         anim.addUpdateListener(new AnimatorRedrawListener(this, 1));
         anim.start();
         this.animator = anim;
      }
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      Context context = this.getContext();
      // The corner radius is the requested dp value capped at half the shorter side. For example,
      // 40 dp at density 2 is 80 px, and bounds 100 px tall cap it at 50 px.
      float r = Math.min(BlockScreenUiKt.dpToPxFloat(context, this.radiusDp), Math.min(this.bounds.width(), this.bounds.height()) / 2.0F);
      // Rotating about the view centre, which is also the gradient's centre, turns the colours
      // without moving the border.
      this.rotationMatrix.setRotate(this.angle, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F);
      SweepGradient shader = this.gradient;
      if (shader != null) {
         shader.setLocalMatrix(this.rotationMatrix);
      }

      // Drawn after super.dispatchDraw, so the border stays on top of the children.
      canvas.drawRoundRect(this.bounds, r, r, this.arcPaint);
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.startAnimation();
   }

   @Override
   public final void onDetachedFromWindow() {
      ValueAnimator current = this.animator;
      if (current != null) {
         // Cancelling stops the endless animation, so it no longer redraws a detached view.
         current.cancel();
      }

      this.animator = null;
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Context context = this.getContext();
      float r = Math.min(BlockScreenUiKt.dpToPxFloat(context, this.radiusDp), Math.min(this.bounds.width(), this.bounds.height()) / 2.0F);
      canvas.drawRoundRect(this.bounds, r, r, this.trackPaint);
   }

   @Override
   public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      // The first and last colours are equal, so the sweep has no seam where 360 degrees meets 0.
      this.gradient = new SweepGradient((float)w / 2.0F, (float)h / 2.0F, new int[]{-8692481, -15146753, -3342531, -45683, -8692481}, (float[])null);
      Paint paint = this.arcPaint;
      Shader shader = this.gradient;
      paint.setShader(shader);
      // Bounds are inset by half the stroke width on every side, so the centred stroke fits inside
      // the view. A 4 px stroke in a 200 by 100 view gives 2,2 to 198,98.
      this.bounds.set(this.arcPaint.getStrokeWidth() / (float)2, this.arcPaint.getStrokeWidth() / (float)2, (float)w - this.arcPaint.getStrokeWidth() / (float)2, (float)h - this.arcPaint.getStrokeWidth() / (float)2);
   }

   @Override
   public final void onWindowVisibilityChanged(int visibility) {
      super.onWindowVisibilityChanged(visibility);
      // 0 is View.VISIBLE. Any other visibility cancels and drops the animator, and becoming
      // visible again starts a new one.
      if (visibility == 0) {
         this.startAnimation();
      } else {
         ValueAnimator current = this.animator;
         if (current != null) {
            current.cancel();
         }

         this.animator = null;
      }

   }
}
