/* Stand-in for WorkManager's WorkGenerationalId (shortened name): the work spec id (a). */
package g0;

public final class i_2 {
    public final String a;

    public i_2(String a) {
        this.a = a;
    }
}
