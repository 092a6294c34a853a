/* Stand-in for the stack-trace helper of Kotlin's kotlin.jvm.internal.Intrinsics, which is not public there. */
package checks;

import java.util.Arrays;

public abstract class NullChecks {
    /** Drops the stack frames up to and including the last one of the named class. */
    public static Throwable sanitizeStackTrace(String className, Throwable throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
