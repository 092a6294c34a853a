/*
 * Wraps one player-screen action as a no-argument Kotlin function picked by step. Step 1 refreshes
 * the activity's mirror warning; step 0 and every other step close the activity.
 */
package app.galsator.ui;

import app.galsator.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Actions of the player screen; {@code step} selects the action. */
public final class PlayerFinishAction extends Lambda<Unit> implements Function0<Unit> {
   public final int step;
   public final PlayerActivity activity;

   public PlayerFinishAction(PlayerActivity activity, int step) {
      super(0);
      this.step = step;
      this.activity = activity;
   }

   @Override
   public final Unit invoke() {
      // Returning Unit lets this object stand wherever a Kotlin function returning nothing is
      // expected.
      this.perform();
      return Unit.INSTANCE;
   }

   public final void perform() {
      switch (this.step) {
         case 0:
            this.activity.finish();
            return;
         case 1: {
            this.activity.updateMirrorWarning();
            return;
         }
         default:
            this.activity.finish();
            return;
      }
   }
}
