/* Stand-in for Play services' TaskCompletionSource under another shortened name. */
package tasks;

public class TaskSource {
    public final s1.o_2 task = new s1.o_2();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
