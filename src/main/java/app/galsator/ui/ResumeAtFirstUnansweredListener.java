/*
 * Handles the dialog button that returns to the questions. It reads first_unanswered from the
 * payload (default 0), clamps it to the question range and renders that question.
 */
package app.galsator.ui;

import android.content.DialogInterface;

import app.galsator.player.ExamActivity;

import org.json.JSONObject;

import kotlin.ranges.RangesKt;

/** Jumps back to the first unanswered question, kept within the question range. */
public final class ResumeAtFirstUnansweredListener implements DialogInterface.OnClickListener {
   public final ExamActivity activity;
   public final JSONObject payload;

   public ResumeAtFirstUnansweredListener(ExamActivity activity, JSONObject payload) {
      this.activity = activity;
      this.payload = payload;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ExamActivity activity = this.activity;
      JSONObject payload = this.payload;
      // With 5 questions, 7 becomes 4 and -1 becomes 0. With no questions, the range would be 0 to
      // -1, and coerceIn throws IllegalArgumentException.
      activity.questionIndex = RangesKt.coerceIn(payload.optInt("first_unanswered", 0), 0, activity.questions.length() - 1);
      activity.renderQuestion(false);
   }
}
