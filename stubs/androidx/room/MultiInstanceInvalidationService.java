/* Stand-in for Room's MultiInstanceInvalidationService: the callback-id to database-name map (b). */
package androidx.room;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MultiInstanceInvalidationService {
    public final Map<Integer, String> b = Collections.synchronizedMap(new LinkedHashMap<>());
}
