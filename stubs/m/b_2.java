/* Stand-in for datatransport's active-contexts query (shortened name): the transport contexts with pending events. */
package m;

import java.util.ArrayList;

public final class b_2 implements v0.i_2 {
    private final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    /** No stand-in here stores transport contexts, so none has pending events. */
    @Override
    public Object c(Object value) {
        return new ArrayList<p0.k_2>();
    }
}
