/* Stand-in for WorkManager's ListenableWorker.Result (shortened name): a() is success(). */
package x;

public class q_2 {
    public static q_2 a() {
        return new q_2();
    }
}
