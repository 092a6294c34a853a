/*
 * One class implements six callback interfaces. The constructor's kind picks which branch each
 * callback runs, and target holds the object that branch casts and works on. Methods a and f
 * ignore kind, while b, c and d switch on it, each falling to its default for unmatched kinds, so
 * one kind value can mean different things in different methods. The branches read a registration
 * result from a finished task, query and update a store, send a gzip POST, group cursor rows, and
 * start threads or cancel futures.
 */
package app.galsator.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import app.exam.data.TaskRunnable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;

// Shared callback implementation; the kind selects which body runs
public final class TaskDispatcher implements s1.f_2, s1.e_2, s1.d_2, w0.b_2, v0.i_2, s1.a_2
{
    /**
     * Selects the branch in b, c and d; the chosen branch's cast fails with ClassCastException if
     * target is not the type it expects.
     */
    public final int kind;
    public final Object target;

    public TaskDispatcher(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    // Reads the registration id from the finished task's bundle
    @Override
    public final Object a(s1.i_2 task) throws IOException {
        // The checks run while synchronized on the task's field a, so the flags, the result and
        // the failure are read together.
        s1.o_2 finished = (s1.o_2) task;
        Object value;
        synchronized (finished.a) {
            if (!finished.c) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (finished.d) {
                throw new CancellationException("Task is already canceled.");
            }
            // An IOException failure is rethrown unchanged, while any other failure is wrapped in
            // s1.g_2, so callers can tell I/O errors apart.
            if (IOException.class.isInstance(finished.f)) {
                throw IOException.class.cast(finished.f);
            }
            Exception failure = finished.f;
            if (failure != null) {
                throw new s1.g_2(failure);
            }
            value = finished.e;
        }
        Bundle bundle = (Bundle) value;
        // A completed task with a null result is treated as the service being unavailable.
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String id = bundle.getString("registration_id");
        // Lookup order is registration_id, then unregistered, then error. For example, a bundle
        // with only error "RST" throws INSTANCE_ID_RESET, one with error "TIMEOUT" throws
        // IOException("TIMEOUT"), and one with none of the three logs the bundle and throws
        // SERVICE_NOT_AVAILABLE.
        if (id == null) {
            id = bundle.getString("unregistered");
            if (id == null) {
                String error = bundle.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return id;
    }

    @Override
    public final Object b() {
        int r1 = this.kind;
        Object obj = this.target;
        switch (r1) {
            case 4:
            {
                v0.k_2 store = (v0.k_2) (v0.d_2) obj;
                // The difference between the reading from store.d and store.f.d is passed to
                // v0.f_2 and run through store.j; the result is unboxed to an int and boxed again
                // as the returned Object.
                long elapsed = ((x0.c_2) store.d).a() - store.f.d;
                return ((Integer) store.j(new v0.f_2(store, elapsed))).intValue();
            }
            case 5:
            {
                v0.k_2 store2 = (v0.k_2) ((u0.j_2) obj).i;
                store2.j(new v0.h_2(store2, 0));
                return null;
            }
            case 6:
            {
                v0.k_2 store3 = (v0.k_2) (v0.c_2) obj;
                int ignored = s0.a_2.e;
                com.google.firebase.messaging.y_2 builder = new com.google.firebase.messaging.y_2(1);
                HashMap map = new HashMap<>();
                SQLiteDatabase db = store3.a();
                // setTransactionSuccessful is reached only if the query and its mapping do not
                // throw, and endTransaction in finally then commits; after an exception it rolls
                // back instead.
                db.beginTransaction();
                s0.a_2 result;
                try {
                    result = (s0.a_2) v0.k_2.X(db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new t0.a_2(store3, map, builder, 4));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return result;
            }
            default:
            {
                u0.k_2 scheduler = (u0.k_2) obj;
                v0.k_2 store4 = (v0.k_2) scheduler.b;
                // scheduler.c is called with each item the store query returns, plus 1 and false;
                // an empty result makes no calls.
                for (p0.k_2 upTarget : (Iterable<p0.k_2>) store4.j(new m.b_2(4))) {
                    ((u0.d_2) scheduler.c).a(upTarget, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public final Object c(Object obj) {
        // The whole body sits in a try so that checked exceptions from I/O leave c, which declares
        // none, unchanged through sneakyThrow.
        try {
            int r1 = this.kind;
            Object obj0 = this.target;
            switch (r1) {
                case 3:
                {
                    // Sends the request over HTTP
                    n0.d_2 transport = (n0.d_2) obj0;
                    n0.b_2 request = (n0.b_2) obj;
                    URL target = request.a;
                    String sdkLoggable = "TRuntime.".concat("CctTransportBackend");
                    if (Log.isLoggable(sdkLoggable, 4)) {
                        Log.i(sdkLoggable, String.format("Making request to: %s", target));
                    }
                    HttpURLConnection http = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from transport.g. Redirects are not followed automatically, so 301, 302 and
                    // 307 come back to the caller with their Location.
                    http.setConnectTimeout(30000);
                    http.setReadTimeout(transport.g);
                    http.setDoOutput(true);
                    http.setInstanceFollowRedirects(false);
                    http.setRequestMethod("POST");
                    http.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                    http.setRequestProperty("Content-Encoding", "gzip");
                    http.setRequestProperty("Content-Type", "application/json");
                    http.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    if (apiKey != null) http.setRequestProperty("X-Goog-Api-Key", apiKey);
                    // The JSON body is written through gzip to match the Content-Encoding header;
                    // closing the gzip stream writes its trailer before the response is read.
                    try (OutputStream os = http.getOutputStream();
                         OutputStream out = new GZIPOutputStream(os)) {
                        transport.a.c(request.b, new BufferedWriter(new OutputStreamWriter(out)));
                    } catch (ConnectException | UnknownHostException e) {
                        f4.v.r("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new n0.c_2(500, null, 0L);
                    } catch (t2.b_2 | IOException e) {
                        f4.v.r("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new n0.c_2(400, null, 0L);
                    }
                    int code = http.getResponseCode();
                    String sdkLoggable2 = "TRuntime.".concat("CctTransportBackend");
                    if (Log.isLoggable(sdkLoggable2, 4)) {
                        Log.i(sdkLoggable2, String.format("Status Code: %d", code));
                    }
                    f4.v.l("CctTransportBackend", "Content-Type: %s", http.getHeaderField("Content-Type"));
                    f4.v.l("CctTransportBackend", "Content-Encoding: %s", http.getHeaderField("Content-Encoding"));
                    // For example, a 200 response has its body parsed for the wait value, a 404
                    // returns code 404 with wait 0 and no body read, and a 302 returns the
                    // Location header as a URL.
                    if (code != 302 && code != 301 && code != 307) {
                        if (code != 200) return new n0.c_2(code, null, 0L);
                        try (InputStream inputStream = http.getInputStream();
                             InputStream gzipStream = "gzip".equals(http.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            long nextRequestWaitMillis = o0.o_2.a(new BufferedReader(new InputStreamReader(gzipStream))).a;
                            return new n0.c_2(code, null, nextRequestWaitMillis);
                        }
                    }
                    String url = http.getHeaderField("Location");
                    return new n0.c_2(code, new URL(url), 0L);
                }
                default:
                {
                    // Groups cursor rows by the id in column 0: each id gets a set, created on
                    // first sight, and each row adds a v0.j_2 built from columns 1 and 2. For
                    // example, rows (7,a,b), (7,c,d) and (9,e,f) give 7 two additions and 9 one.
                    Map alsoAdd = (Map) obj0;
                    Cursor cursor = (Cursor) obj;
                    m0.c_2 byId = v0.k_2.h;
                    while (cursor.moveToNext()) {
                        long dbId = cursor.getLong(0);
                        Set idSet = (Set) alsoAdd.get(Long.valueOf(dbId));
                        if (idSet == null) {
                            idSet = new HashSet<>();
                            alsoAdd.put(Long.valueOf(dbId), idSet);
                        }
                        idSet.add(new v0.j_2(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void d(s1.i_2 task) {
        int r1 = this.kind;
        Object obj = this.target;
        switch (r1) {
            case 2:
            {
                Context ctx = (Context) obj;
                // Only a successful task with a non-null token starts the background thread;
                // failures and null results are dropped silently.
                if (task.g()) {
                    String token = (String) task.e();
                    if (token != null) {
                        Objects.requireNonNull(ctx);
                        new Thread(new TaskRunnable(15, ctx, token)).start();
                    }
                }
                return;
            }
            case 12:
                com.google.firebase.messaging.h0_2.b((Intent) obj);
                return;
            case 13:
            {
                com.google.firebase.messaging.j0_2 messagingService = (com.google.firebase.messaging.j0_2) obj;
                int ignored = com.google.firebase.messaging.i0_2.c;
                messagingService.b.c(null);
                return;
            }
            default:
                ((ScheduledFuture) obj).cancel(false);
                return;
        }
    }

    @Override
    public final void e(Exception exception) {
        ApiClient api = (ApiClient) this.target;
        // The exception is handed to a new thread rather than handled on the caller's thread.
        new Thread(new TaskRunnable(11, api, exception)).start();
    }

    /**
     * Ignores kind and passes the value straight to the stored function, discarding what it
     * returns.
     */
    @Override
    public final void f(Object obj) {
        ((Function1<Object, Object>) this.target).invoke(obj);
    }

    // Rethrows checked exceptions that the implemented method does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown even when it is checked;
        // the RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
