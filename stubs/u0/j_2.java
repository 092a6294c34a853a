/* Stand-in for datatransport's Uploader (shortened name): the context, stores, scheduler and guard it works with. */
package u0;

import android.content.Context;

public final class j_2 {
    public Context a;
    public v0.d_2 c;
    public d_2 d;
    public Object f;
    public v0.c_2 i;

    /** Sending stored events to a backend is not modelled by this stand-in. */
    public void a(p0.k_2 transportContext, int attemptNumber) {
    }
}
