/*
 * Static helpers that each set one platform option: marking a JobInfo builder important while in
 * the foreground, requiring a given network request, or letting a window draw into the display
 * cutout on short edges.
 */
package core.task;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.view.WindowManager;

/** Small wrappers around JobInfo builder and window layout setters. */
public abstract class PlatformCompat {

    public static void markImportantWhileForeground(JobInfo.Builder b) {
        b.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder b, NetworkRequest r) {
        b.setRequiredNetwork(r);
    }

    public static void allowShortEdgeCutout(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
