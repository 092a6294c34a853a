package app.galsator.ui;

import android.view.View;

import app.galsator.player.ExamActivity;

import app.galsator.util.AnswerSaveTask;

import java.util.Objects;

// Saves the chosen option when it is tapped
public final class ExamOptionClickListener implements View.OnClickListener
{

    public final ExamActivity activity;
    public final String questionId;
    public final int optionIndex;

    public ExamOptionClickListener(ExamActivity activity, String questionId, int optionIndex)
    {
        this.activity = activity;
        this.questionId = questionId;
        this.optionIndex = optionIndex;
    }

    @Override
    public final void onClick(View view)
    {
        ExamActivity activity = this.activity;
        String key = this.questionId;
        // A null key fails here, before anything is stored.
        Objects.requireNonNull(key);
        int opt = this.optionIndex;
        // The answer is stored locally first, then saved on a background thread with the same attempt
        // id, key and value, and only then is the question re-rendered.
        activity.answers.put(key, String.valueOf(opt));
        String value = String.valueOf(opt);
        String eid = activity.attemptId;
        new Thread(new AnswerSaveTask(activity, eid, key, value, 1)).start();
        activity.renderQuestion(true);
    }
}
