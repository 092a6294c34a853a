package app.galsator.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/** Keyboard actions of the sign-in form: kind 0 moves to the next field, kind 1 presses the button. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 0) {
            ((View) target).requestFocus();
        } else {
            ((Button) ((Ref.ObjectRef) target).element).performClick();
        }
        return true;
    }
}
