/*
 * Handles the forward button of a question. The current answer is always saved first. When submit
 * is true, a confirmation dialog is shown; otherwise the question index goes up by one and the
 * next question is rendered.
 */
package app.galsator.ui;

import android.app.AlertDialog;

import app.galsator.player.ExamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Saves the answer, then asks to submit or moves to the next question. */
public final class ExamSubmitAction extends Lambda<Unit> implements Function0<Unit> {
   public final ExamActivity activity;
   public final boolean submit;

   public ExamSubmitAction(ExamActivity activity, boolean submit) {
      super(0);
      this.activity = activity;
      this.submit = submit;
   }

   @Override
   public final Unit invoke() {
      ExamActivity activity = this.activity;
      activity.saveAnswer();
      if (this.submit) {
         // Confirming goes through ExamDialogClickListener step 1, and the negative button has no
         // listener, so it only dismisses the dialog.
         new AlertDialog.Builder(activity).setTitle("تسليم الامتحان؟").setMessage("بعد التسليم مش هتقدر تعدّل إجاباتك.").setPositiveButton("سلّم", new ExamDialogClickListener(activity, 1)).setNegativeButton("لأ", null).show();
      } else {
         activity.questionIndex = activity.questionIndex + 1;
         activity.renderQuestion(false);
      }

      return Unit.INSTANCE;
   }
}
