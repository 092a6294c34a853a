/* Stand-in for Kotlin's MapsKt under its shortened name. */
package k3;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class u_2 {
    /** mapOf(pairs): keeps the pairs' order. */
    public static Map p(j3.c_2[] pairs) {
        LinkedHashMap map = new LinkedHashMap(g0.f_2.h(pairs.length));
        for (j3.c_2 pair : pairs) {
            map.put(pair.c, pair.d);
        }
        return map;
    }
}
