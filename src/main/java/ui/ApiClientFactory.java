/*
 * Function0 that builds a new ApiClient for the held activity on every invoke. Any caching is up
 * to the caller, and kind does not change the result.
 */
package ui;

import android.app.Activity;

import app.galsator.ui.ApiClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Kind 0 makes the activity's ApiClient when it is first needed. */
public final class ApiClientFactory extends Lambda<ApiClient> implements Function0<ApiClient> {
    public final Activity activity;
    public final int kind;

    public ApiClientFactory(Activity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final ApiClient invoke() {
        return new ApiClient(activity);
    }
}
