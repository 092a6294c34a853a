/*
 * Binds SQL arguments either to a SQLiteProgram or, when kind is 0, into a List held in delegate,
 * where index n goes to list slot n − 1. Each binding method and close switch on kind, so a binder
 * keeps the same form for its whole life.
 */
package app.exam.data;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class StatementBinder implements r.g_2 {

    public final int kind;
    public final Object delegate;

    public StatementBinder(SQLiteProgram delegate) {
        // This constructor always sets kind 1, so its methods all go straight to the
        // SQLiteProgram.
        this.kind = 1;
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    public final void bindObject(int index, Object value) {
        List list = (List) this.delegate;
        // Indexes are 1-based: index 1 goes to slot 0. Index 0 or below gives a negative slot, and
        // set throws IndexOutOfBoundsException.
        int size = index - 1;
        // Null padding is added until the slot exists; for an empty list and index 3, slots 0, 1
        // and 2 are added, and then slot 2 is set.
        if (size >= list.size()) {
            int size2 = list.size();
            if (size2 <= size) {
                while (true) {
                    list.add(null);
                    if (size2 == size) {
                        break;
                    }
                    size2++;
                }
            }
        }
        // A value bound again at the same index replaces the earlier one.
        list.set(size, value);
    }

    @Override
    public final void B(int index, String value) {
        switch (this.kind) {
            case 0:
                // Both forms reject a null value here; a null argument is bound through m instead.
                Intrinsics.checkNotNullParameter(value, "value");
                bindObject(index, value);
                return;
            default:
                Intrinsics.checkNotNullParameter(value, "value");
                ((SQLiteProgram) this.delegate).bindString(index, value);
                return;
        }
    }

    @Override
    public final void G(int index, long value) {
        switch (this.kind) {
            case 0:
                // In the list form the long is boxed to a Long.
                bindObject(index, value);
                return;
            default:
                ((SQLiteProgram) this.delegate).bindLong(index, value);
                return;
        }
    }

    @Override
    public final void close() {
        switch (this.kind) {
            case 0:
                // Closing the list form does nothing; only the SQLiteProgram form closes its
                // delegate.
                return;
            default:
                ((SQLiteProgram) this.delegate).close();
                return;
        }
    }

    @Override
    public final void l(int index, byte[] value) {
        switch (this.kind) {
            case 0:
                bindObject(index, value);
                return;
            default:
                ((SQLiteProgram) this.delegate).bindBlob(index, value);
                return;
        }
    }

    @Override
    public final void m(int index) {
        switch (this.kind) {
            case 0:
                // In the list form a null binding leaves null in the slot, the same as the
                // padding.
                bindObject(index, null);
                return;
            default:
                ((SQLiteProgram) this.delegate).bindNull(index);
                return;
        }
    }

    @Override
    public final void q(int index, double value) {
        switch (this.kind) {
            case 0:
                bindObject(index, value);
                return;
            default:
                ((SQLiteProgram) this.delegate).bindDouble(index, value);
                return;
        }
    }
}
