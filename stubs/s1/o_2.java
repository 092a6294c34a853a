/* Stand-in for Play services' Task implementation (shortened name): completes once, then calls its listeners on the main thread. */
package s1;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class o_2 extends i_2 {
    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public Object e;
    public Exception f;
    private final List<Runnable> pending = new ArrayList<>();

    public boolean setResult(Object result) {
        synchronized (a) {
            if (c) {
                return false;
            }
            e = result;
            c = true;
        }
        flush();
        return true;
    }

    public boolean setException(Exception exception) {
        synchronized (a) {
            if (c) {
                return false;
            }
            f = exception;
            c = true;
        }
        flush();
        return true;
    }

    @Override
    public boolean g() {
        synchronized (a) {
            return c && !d && f == null;
        }
    }

    @Override
    public Object e() {
        synchronized (a) {
            if (!c) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (d) {
                throw new CancellationException("Task is already canceled.");
            }
            if (f != null) {
                throw new g_2(f);
            }
            return e;
        }
    }

    @Override
    public i_2 addOnCompleteListener(d_2 listener) {
        return whenDone(() -> listener.d(this));
    }

    @Override
    public i_2 addOnSuccessListener(f_2 listener) {
        return whenDone(() -> {
            if (g()) {
                listener.f(e);
            }
        });
    }

    @Override
    public i_2 addOnFailureListener(e_2 listener) {
        return whenDone(() -> {
            if (f != null) {
                listener.e(f);
            }
        });
    }

    private i_2 whenDone(Runnable listener) {
        synchronized (a) {
            if (!c) {
                pending.add(listener);
                return this;
            }
        }
        new Handler(Looper.getMainLooper()).post(listener);
        return this;
    }

    private void flush() {
        List<Runnable> listeners;
        synchronized (a) {
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable listener : listeners) {
            main.post(listener);
        }
    }
}
