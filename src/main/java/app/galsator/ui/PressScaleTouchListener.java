/*
 * Gives press feedback by animating the view's scale. On down it shrinks to 97% over 90 ms; on up
 * or cancel it returns to full size over 140 ms.
 */
package app.galsator.ui;

import android.view.MotionEvent;
import android.view.View;

/** Shrinks a view slightly while it is pressed. */
public final class PressScaleTouchListener implements View.OnTouchListener {
   @Override
   public final boolean onTouch(View v, MotionEvent e) {
      switch(e.getActionMasked()) {
         case 0:
            v.animate().scaleX(0.97F).scaleY(0.97F).setDuration(90L).start();
            break;
         case 1:
         case 3:
            v.animate().scaleX(1.0F).scaleY(1.0F).setDuration(140L).start();
      }

      // Returning false leaves the event unconsumed, so the view's own touch and click handling
      // still runs.
      return false;
   }
}
