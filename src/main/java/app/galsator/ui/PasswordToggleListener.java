package app.galsator.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/** Shows or hides the password, keeping the cursor at the end. */
public final class PasswordToggleListener implements View.OnClickListener {
    public final Ref.BooleanRef shown;
    public final EditText field;
    public final Activity activity;
    public final TextView button;

    public PasswordToggleListener(Ref.BooleanRef shown, EditText field, Activity activity, TextView button) {
        this.shown = shown;
        this.field = field;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        shown.element = !shown.element;
        // 145 is text with the visible-password variation, 129 the hidden one.
        field.setInputType(shown.element ? 145 : 129);
        // Changing the input type resets the typeface.
        field.setTypeface(BlockScreenUiKt.loadDisplayFont(activity));
        field.setSelection(field.getText().length());
        button.setText(shown.element ? "إخفاء" : "إظهار");
    }
}
