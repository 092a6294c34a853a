/*
 * Changes views, so it must run on the main thread after a refused sign-in. It re-enables the
 * button held in the Ref with its label and full opacity, shows the error's message after
 * localizeError, and shakes the card.
 */
package tasks;

import android.widget.Button;
import android.widget.TextView;

import app.galsator.ui.BlockScreenUiKt;
import app.galsator.ui.SpinningBorderView;

import kotlin.jvm.internal.Ref;

/** Kind 2: the server refused the sign-in; restores the button, shows its message, shakes the card. */
public final class LoginRefusedTask implements Runnable {
    public final Ref.ObjectRef button;
    public final TextView message;
    public final IllegalStateException error;
    public final SpinningBorderView card;
    public final int kind;

    public LoginRefusedTask(Ref.ObjectRef button, TextView message, IllegalStateException error, SpinningBorderView card, int kind) {
        this.button = button;
        this.message = message;
        this.error = error;
        this.card = card;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The button is read from the Ref at run time, so it must be set before this task runs.
        Button b = (Button) button.element;
        b.setEnabled(true);
        b.setText("تسجيل دخول");
        b.setAlpha(1.0f);
        // A null exception message becomes the empty string before it is localized.
        String text = error.getMessage();
        message.setText(BlockScreenUiKt.localizeError(text != null ? text : ""));
        BlockScreenUiKt.shake(card);
    }
}
