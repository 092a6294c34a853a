/*
 * Holds one exam-screen action as a no-argument Kotlin function, picked by the step given at
 * construction. Steps 0, 1, 3 and 4 close the activity. Step 2 marks the exam started, renders the
 * current question and starts the timer. Any other step saves the answer and moves back one
 * question.
 */
package app.galsator.ui;

import app.galsator.player.ExamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Button and dialog actions of the exam screen; {@code step} selects the action. */
public final class ExamFinishAction extends Lambda<Unit> implements Function0<Unit> {
   public final int step;
   public final ExamActivity activity;

   public ExamFinishAction(ExamActivity activity, int step) {
      // The zero passed up is the function's arity, matching Function0.
      super(0);
      this.step = step;
      this.activity = activity;
   }

   @Override
   public final Unit invoke() {
      this.perform();
      return Unit.INSTANCE;
   }

   public final void perform() {
      ExamActivity activity = this.activity;
      switch (this.step) {
         case 0:
            activity.finish();
            return;
         case 1:
            activity.finish();
            return;
         case 2:
            activity.examStarted = true;
            activity.renderQuestion(false);
            activity.tickTimer();
            return;
         case 3:
            activity.finish();
            return;
         case 4:
            activity.finish();
            return;
         default: {
            // Go back one question, saving the current answer first.
            activity.saveAnswer();
            int index = activity.questionIndex;
            // At the first question, index 0, the index stays put, so it never goes negative, but
            // the answer has still been saved.
            if (index > 0) {
               index--;
               activity.questionIndex = index;
               activity.renderQuestion(false);
            }
            return;
         }
      }
   }
}
