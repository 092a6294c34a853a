/*
 * Wraps one exam-loading action as a no-argument Kotlin function picked by step. Steps 0 to 2 show
 * the loading screen for the exam id. Any other step sends a POST start request through the
 * activity's API client and posts the outcome to the UI thread as an ExamTaskRunnable. The request
 * runs on whatever thread calls invoke, and only its result crosses to the UI thread.
 */
package app.galsator.ui;

import app.galsator.player.ExamActivity;

import app.exam.data.ExamTaskRunnable;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Loads or starts an exam; {@code step} selects the action. */
public final class ExamStartAction extends Lambda<Unit> implements Function0<Unit> {
   public final int step;
   public final ExamActivity activity;
   public final String examId;

   public ExamStartAction(ExamActivity activity, String examId, int step) {
      super(0);
      this.step = step;
      this.activity = activity;
      this.examId = examId;
   }

   @Override
   public final Unit invoke() {
      this.perform();
      return Unit.INSTANCE;
   }

   public final void perform() {
      switch (this.step) {
         case 0: {
            this.activity.showLoadingExam(this.examId);
            return;
         }
         case 1: {
            this.activity.showLoadingExam(this.examId);
            return;
         }
         case 2: {
            this.activity.showLoadingExam(this.examId);
            return;
         }
         default: {
            // Asks the server to start the exam; any failure leaves the response null.
            Pair<Integer, JSONObject> response = null;

            try {
               ApiClient api = this.activity.api;
               // The request body is an empty JSON object, and the reply is an integer paired with
               // a JSON object.
               response = api.request("POST", "https://quiz-service.example/quizzes/" + this.examId + "/start", new JSONObject());
            } catch (Throwable ignored) {
            }

            // The runnable is posted even when the request threw, so the failure reaches the UI
            // thread as a null response.
            this.activity.runOnUiThread(new ExamTaskRunnable(response, this.activity, this.examId));
            return;
         }
      }
   }
}
