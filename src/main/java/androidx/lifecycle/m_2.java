/*
 * Unrelated static helpers: string builders, names for small integer codes, FIPS-mode checks,
 * single-provider iterators, null-parameter and cast guards, and a map snapshot. The methods stand
 * alone, except that a picks between c and d, which both read FipsMode.fipsOnly. None of them
 * keeps state.
 */
package androidx.lifecycle;

import altservice.AltServiceProvider;
import cast.CastTarget;
import checks.NullChecks;
import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.google.crypto.tink.shaded.protobuf.w_2;
import entries.ClassEntry;
import fips.FipsMode;
import providers.DefaultAltServiceProvider;
import providers.DefaultServiceProvider;
import service.ServiceProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

public abstract class m_2 {
    /**
     * Returns a mutable map that holds only the one pair cls to entry.
     */
    public static HashMap l(Class cls, ClassEntry entry) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, entry);
        return hashMap;
    }

    /**
     * Codes 1 to 6 get names; any other value, 0 included, yields the literal string "null" rather
     * than a null reference.
     */
    public static String A(int value) {
        switch (value) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                return "null";
        }
    }

    /**
     * Mode 1 goes to c, which passes only when FIPS-only mode is off. Any other mode goes to d,
     * which can also pass in FIPS-only mode.
     */
    public static boolean a(int mode) {
        if (mode != 1) {
            return d(mode);
        }
        return c(mode);
    }

    /**
     * Kind 1 reads via D, kind 2 via E, and anything else via n; an IOException from the reader
     * propagates.
     */
    public static Object b(int kind, w_2 reader) throws IOException {
        if (kind != 1) {
            if (kind != 2) {
                return reader.n();
            }
            return reader.E();
        }
        return reader.D();
    }

    /**
     * The argument is ignored, and the result is true exactly when FIPS-only mode is off.
     */
    public static final boolean c(int mode) {
        return !FipsMode.fipsOnly.get();
    }

    // Outside FIPS-only mode this always holds; otherwise Conscrypt has to be a BoringSSL FIPS build.
    public static final boolean d(int mode) {
        Boolean bool;
        if (!FipsMode.fipsOnly.get()) {
            return true;
        }
        try {
            // Through reflection, a missing Conscrypt class or method becomes an exception caught
            // below; the null receiver works because the method is invoked as static.
            bool = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            // Any failure here counts as not a FIPS build, so d returns false.
            FipsMode.logger.info("Conscrypt is not available or does not support checking for FIPS build.");
            bool = Boolean.FALSE;
        }
        return bool.booleanValue();
    }

    /**
     * True for codes 3, 4 and 6, which A names SUCCEEDED, FAILED and CANCELLED.
     */
    public static final boolean e(int value) {
        return value == 3 || value == 4 || value == 6;
    }

    /**
     * Adds r0 of value to the other three numbers; int addition wraps silently on overflow.
     */
    public static int f(int value, int first, int second, int third) {
        return a0_2.r0(value) + first + second + third;
    }

    /**
     * For example, g("id", 7) returns "id7".
     */
    public static String g(String str, int number) {
        return new StringBuilder(str).append(number).toString();
    }

    public static String h(String str, int number, String suffix) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    public static String i(String str, String suffix) {
        return str + suffix;
    }

    /**
     * Appends to the caller's builder, so the builder is changed and the result includes any text
     * it already held.
     */
    public static String j(StringBuilder sb, String str, String suffix) {
        sb.append(str);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the builder unfinished, so the caller can keep appending.
     */
    public static StringBuilder k(String str, int number, String suffix) {
        return new StringBuilder(str).append(number).append(suffix);
    }

    /**
     * Returns an iterator over one new DefaultServiceProvider. Any Throwable while creating it is
     * rethrown as ServiceConfigurationError, keeping its message and cause.
     */
    public static Iterator m() {
        try {
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static Map n(HashMap hashMap) {
        // Copying first means later changes to the argument do not show through the returned
        // read-only map.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * Only value 0 throws; any other value returns at once.
     */
    public static void o(int value, String str) {
        int index = 0;
        if (value == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = NullChecks.class.getName();
            // Skip the frames up to and including the null-check helper to reach its caller.
            while (!stackTrace[index].getClassName().equals(name)) {
                index++;
            }
            // The first frame after the run of helper frames is the caller whose parameter was
            // null.
            while (stackTrace[index].getClassName().equals(name)) {
                index++;
            }
            StackTraceElement stackTraceElement = stackTrace[index];
            // For a caller Foo.bar and str "name", the message ends with "method Foo.bar,
            // parameter name".
            NullPointerException nullPointerException = new NullPointerException("Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + str);
            NullChecks.sanitizeStackTrace(NullChecks.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * Any non-null argument raises ClassCastException, and null passes.
     */
    public static void p(CastTarget target) {
        if (target != null) {
            throw new ClassCastException();
        }
    }

    public static void q(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static Iterator r() {
        try {
            return Arrays.asList(new AltServiceProvider[]{new DefaultAltServiceProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Throws ClassCastException for every argument, null included.
     */
    public static void s(Object obj) {
        throw new ClassCastException();
    }

    /**
     * Same names as A, but a code outside 1 to 6 runs throw null, which raises
     * NullPointerException.
     */
    public static String t(int value) {
        switch (value) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                throw null;
        }
    }

    /**
     * Codes 1 to 3 map to SUSPEND, DROP_OLDEST and DROP_LATEST; other values give the string
     * "null".
     */
    public static String u(int value) {
        if (value != 1) {
            if (value != 2) {
                return value != 3 ? "null" : "DROP_LATEST";
            }
            return "DROP_OLDEST";
        }
        return "SUSPEND";
    }

    public static String v(int value) {
        switch (value) {
            case 1:
                return "STRING";
            case 2:
                return "STRING_SET";
            case 3:
                return "INT";
            case 4:
                return "LONG";
            case 5:
                return "FLOAT";
            case 6:
                return "BOOLEAN";
            default:
                return "null";
        }
    }

    public static String w(int value) {
        // Only code 1 has a name, AES256_GCM.
        return value != 1 ? "null" : "AES256_GCM";
    }

    /**
     * Codes 1 to 4 map to OK, TRANSIENT_ERROR, FATAL_ERROR and INVALID_PAYLOAD; any other value
     * gives "null".
     */
    public static String x(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    return value != 4 ? "null" : "INVALID_PAYLOAD";
                }
                return "FATAL_ERROR";
            }
            return "TRANSIENT_ERROR";
        }
        return "OK";
    }

    public static String y(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    return value != 4 ? "null" : "RUNNING";
                }
                return "QUEUED";
            }
            return "QUEUING";
        }
        return "IDLE";
    }

    /**
     * Codes 1 to 6 name network conditions; any other value gives "null".
     */
    public static String z(int value) {
        switch (value) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            default:
                return "null";
        }
    }
}
