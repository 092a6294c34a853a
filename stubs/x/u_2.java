/* Stand-in for WorkManager's OneTimeWorkRequest.Builder (shortened name). */
package x;

public final class u_2 extends c0_2 {
    public u_2(Class workerClass) {
        super(workerClass);
    }

    @Override
    public Object a() {
        return new v(b);
    }
}
