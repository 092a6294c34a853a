/* Stand-in for AndroidX core's FileProvider path strategy (shortened name): a is the authority, b the roots by name. */
package g;

import java.util.HashMap;

public final class h_2 {
    public final String a;
    public final HashMap b = new HashMap();

    public h_2(String authority) {
        this.a = authority;
    }
}
