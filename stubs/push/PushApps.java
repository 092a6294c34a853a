/* Stand-in for FirebaseApp (shortened name): keeps the apps initialised in this process. */
package push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PushApps {
    private static final List<PushApps> APPS = new ArrayList<>();
    public final PushOptions options;

    private PushApps(PushOptions options) {
        this.options = options;
    }

    public static synchronized List<PushApps> all() {
        return new ArrayList<>(APPS);
    }

    public static synchronized PushApps initialize(Context context, PushOptions options) {
        PushApps app = new PushApps(options);
        APPS.add(app);
        return app;
    }
}
