/* Stand-in for Play Integrity's manager: there are no Play services here, so every request fails. */
package integrity;

import android.content.Context;

public final class IntegrityManager {
    public static IntegrityManager create(Context context) {
        return new IntegrityManager();
    }

    public s1.i_2 requestIntegrityToken(String nonce) {
        s1.o_2 task = new s1.o_2();
        task.setException(new IllegalStateException("-1: Play services not available on this device"));
        return task;
    }
}
