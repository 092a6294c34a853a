package app.galsator.ui;

import android.app.AlertDialog;

import app.galsator.player.ExamActivity;

/** Saves the answer, then asks to submit or moves to the next question. */
public final class ExamSubmitAction extends x3.h_2 implements w3.a_2 {
   public final ExamActivity activity;
   public final boolean submit;

   public ExamSubmitAction(ExamActivity activity, boolean submit) {
      super(0);
      this.activity = activity;
      this.submit = submit;
   }

   @Override
   public final Object a() {
      int startIndex = ExamActivity.startIndex;
      ExamActivity activity = this.activity;
      // Saved before either branch, so the answer survives both the dialog and the page change.
      activity.saveAnswer();
      if (this.submit) {
         // Only the positive button submits; the negative one just closes the dialog.
         new AlertDialog.Builder(activity).setTitle("تسليم الامتحان؟").setMessage("بعد التسليم مش هتقدر تعدّل إجاباتك.").setPositiveButton("سلّم", new ExamDialogClickListener(activity, 1)).setNegativeButton("لأ", null).show();
      } else {
         activity.questionIndex = activity.questionIndex + 1;
         activity.renderQuestion(false);
      }

      return j3.h_2.a;
   }
}
