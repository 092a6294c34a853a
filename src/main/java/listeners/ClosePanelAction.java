/*
 * When invoked, removes the given view from its parent. A view that is already detached is left
 * alone, so calling it again does nothing.
 */
package listeners;

import android.view.View;
import android.view.ViewGroup;

import app.galsator.player.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Kind 2: "later" on the update panel closes the panel. */
public final class ClosePanelAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final MainActivity activity;
    public final View view;

    public ClosePanelAction(int kind, MainActivity activity, View view) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final Unit invoke() {
        ViewGroup parent = (ViewGroup) view.getParent();
        // getParent returns null once the view has been removed, which is why a repeat call is
        // skipped.
        if (parent != null) {
            parent.removeView(view);
        }
        return Unit.INSTANCE;
    }
}
