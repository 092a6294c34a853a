/* Stand-in for datatransport's client-metrics reset step (shortened name): clears the dropped-event counts. */
package v0;

import android.database.sqlite.SQLiteDatabase;

public final class h_2 implements i_2 {
    private final k_2 store;
    private final int kind;

    public h_2(k_2 store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object c(Object value) {
        ((SQLiteDatabase) value).delete("log_event_dropped", null, null);
        return null;
    }
}
