/*
 * Runs the activity's autosave task only after typing pauses. Each edit removes any queued run of
 * that task from the activity's handler and queues a fresh one, so a burst of keystrokes ends in a
 * single autosave.
 */
package app.galsator.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import app.galsator.player.ExamActivity;

/** Reschedules the activity's pending task 1.2 s after the last edit. */
public final class DebounceTextWatcher implements TextWatcher {
   public final ExamActivity activity;

   public DebounceTextWatcher(ExamActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public final void afterTextChanged(Editable s) {
      Handler handler = this.activity.handler;
      // Removing first means at most one autosave stays pending; without it, every keystroke would
      // queue its own run.
      handler.removeCallbacks(this.activity.autosaveTask);
      this.activity.handler.postDelayed(this.activity.autosaveTask, 1200L);
   }
}
