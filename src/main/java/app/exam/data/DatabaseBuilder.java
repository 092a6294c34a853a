/*
 * Collects the settings for building a database whose class is fixed to WorkDatabase: a context
 * and name from the caller, lists for callbacks, type converters and auto-migrations, optional
 * executors and an open-helper factory, and a journalMode object that also receives migrations.
 * The constructor sets the defaults, and addMigrations records the start and end version of each
 * migration before handing the migrations on to journalMode.
 */
package app.exam.data;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

import app.exam.data.y_2;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseBuilder {
    public Executor queryExecutor;
    public Executor transactionExecutor;
    public r.e_2 openHelperFactory;
    public final String name;
    public final Context context;
    public final ArrayList callbacks;
    public final ArrayList typeConverters;
    public final ArrayList autoMigrations;
    public final long timeout;
    public boolean allowMainThreadQueries;
    public final y_2 journalMode;
    public HashSet migrationNames;
    public boolean requireMigration;
    public boolean fallbackToDestructiveMigration;
    public final int minimumVersion;
    public final LinkedHashSet migrationPaths;
    public final Class klass;

    public DatabaseBuilder(Context context, String str) {

        this.context = context;
        // klass is always WorkDatabase.class; only the context and the name come from the caller.
        this.klass = WorkDatabase.class;
        this.name = str;
        this.callbacks = new ArrayList();
        this.typeConverters = new ArrayList();
        this.autoMigrations = new ArrayList();
        this.minimumVersion = 1;
        this.fallbackToDestructiveMigration = true;
        this.timeout = -1L;
        this.journalMode = new y_2(0);
        this.migrationPaths = new LinkedHashSet();
    }

    public final void addMigrations(o.a_2... migrations) {
        // migrationNames is created on the first addMigrations call, so it stays null until then.
        if (this.migrationNames == null) {
            this.migrationNames = new HashSet();
        }
        int length = migrations.length;
        int i = 0;
        while (i < length) {
            o.a_2 migration = migrations[i];
            HashSet hashSet = this.migrationNames;
            Intrinsics.checkNotNull(hashSet);
            // Both version numbers a and b of each migration are added, and the HashSet drops
            // repeats, so migrations 1→2 and 2→3 give {1, 2, 3}.
            hashSet.add(Integer.valueOf(migration.a));
            HashSet hashSet2 = this.migrationNames;
            Intrinsics.checkNotNull(hashSet2);
            hashSet2.add(Integer.valueOf(migration.b));
            i++;
        }
        int length2 = migrations.length;
        // Arrays.copyOf hands journalMode its own array, not the caller's.
        o.a_2[] migrationsCopy = Arrays.copyOf(migrations, length2);
        this.journalMode.a(migrationsCopy);
    }

}
