package listeners;

import android.view.View;
import android.view.ViewGroup;

import app.galsator.player.MainActivity;

/** Kind 2: "later" on the update panel closes the panel. */
public final class ViewAction extends x3.h_2 implements w3.a_2 {
    public final int kind;
    public final MainActivity activity;
    public final View view;

    public ViewAction(int kind, MainActivity activity, View view) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final Object a() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return j3.h_2.a;
    }
}
