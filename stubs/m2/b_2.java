/* Stand-in for a WorkManager helper class (shortened name): l() is WorkSpec.generationalId(); s() is a start-up hook. */
package m2;

import android.content.Context;

import model.WorkSpec;

public final class b_2 {
    /** The project's WorkSpec stand-in carries only its worker class, so that class name serves as the id. */
    public static g0.i_2 l(WorkSpec workSpec) {
        return new g0.i_2(workSpec.workerClass.getName());
    }

    /** Plain no-op stand-in for the start-up step MainActivity calls; nothing here needs initialising. */
    public static void s(Context context, Object unused) {
    }
}
