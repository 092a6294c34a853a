/* Stand-in for Room's RoomDatabase.MigrationContainer (shortened name): migrations keyed by start, then end version. */
package app.exam.data;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class y_2 {
    private final int kind;
    private final Map<Integer, TreeMap<Integer, o.a_2>> migrations = new HashMap<>();

    public y_2(int kind) {
        this.kind = kind;
    }

    /** Adds each migration; a later one with the same start and end replaces the earlier. */
    public void a(o.a_2[] list) {
        for (o.a_2 migration : list) {
            migrations.computeIfAbsent(migration.a, start -> new TreeMap<>()).put(migration.b, migration);
        }
    }
}
