/* Stand-in for datatransport's event clean-up step (shortened name): deletes events older than the cutoff. */
package v0;

import android.database.sqlite.SQLiteDatabase;

public final class f_2 implements i_2 {
    private final k_2 store;
    private final long cutoff;

    public f_2(k_2 store, long cutoff) {
        this.store = store;
        this.cutoff = cutoff;
    }

    @Override
    public Object c(Object value) {
        SQLiteDatabase db = (SQLiteDatabase) value;
        return db.delete("events", "timestamp_ms < ?", new String[] {String.valueOf(cutoff)});
    }
}
