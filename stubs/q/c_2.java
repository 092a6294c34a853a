/* Stand-in for security-crypto's MasterKey.Builder (shortened name): a() gives the key alias. */
package q;

import android.content.Context;

public final class c_2 {
    public c_2(Context context) {
    }

    public c_2 b() {
        return this;
    }

    public String a() {
        return "_androidx_security_master_key_";
    }
}
