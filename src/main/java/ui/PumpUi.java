package ui;

import android.app.Activity;

import app.galsator.ui.ApiClient;

/** Kind 0 makes the activity's ApiClient when it is first needed. */
public final class PumpUi extends x3.h_2 implements w3.a_2 {
    public final Activity activity;
    public final int kind;

    public PumpUi(Activity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        return new ApiClient(activity);
    }
}
