/* Stand-in for datatransport's SQLiteEventStore (shortened name): an in-memory database and the helpers this project calls. */
package v0;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class k_2 implements d_2, c_2 {
    public static final m0.c_2 h = new m0.c_2();
    public x0.c_2 d;
    public x0.c_2 e;
    public Config f;
    private SQLiteDatabase db;

    /** EventStoreConfig: c is the lock wait in ms, d the age in ms after which events are cleaned up. */
    public static final class Config {
        public long c;
        public long d;
    }

    public synchronized SQLiteDatabase a() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, timestamp_ms INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                    + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
        }
        return db;
    }

    /** Runs fn with the database inside one transaction. */
    public Object j(i_2 fn) {
        SQLiteDatabase database = a();
        database.beginTransaction();
        try {
            Object result = fn.c(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Runs fn on the cursor and closes it afterwards. */
    public static Object X(Cursor cursor, i_2 fn) {
        try {
            return fn.c(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs the critical section inside one transaction. */
    public Object H(w0.b_2 section) {
        SQLiteDatabase database = a();
        database.beginTransaction();
        try {
            Object result = section.b();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
