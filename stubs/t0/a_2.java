/* Stand-in for datatransport's client-metrics cursor reader (shortened name): groups dropped-event rows by log source. */
package t0;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a_2 implements v0.i_2 {
    private final v0.k_2 store;
    private final Map<Object, Object> bySource;
    private final com.google.firebase.messaging.y_2 builder;
    private final int kind;

    public a_2(v0.k_2 store, Map bySource, com.google.firebase.messaging.y_2 builder, int kind) {
        this.store = store;
        this.bySource = bySource;
        this.builder = builder;
        this.kind = kind;
    }

    /** Adds each row's {reason, events_dropped_count} under its log_source. */
    @Override
    public Object c(Object value) {
        Cursor cursor = (Cursor) value;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            List<long[]> rows = (List<long[]>) bySource.get(logSource);
            if (rows == null) {
                rows = new ArrayList<>();
                bySource.put(logSource, rows);
            }
            rows.add(new long[] {cursor.getInt(1), cursor.getLong(2)});
        }
        // Ignores builder and store; the library's reader instead fills its metrics builder from
        // these rows and returns the built metrics.
        return new s0.a_2();
    }
}
