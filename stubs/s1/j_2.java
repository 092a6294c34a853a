/* Stand-in for Play services' TaskCompletionSource (shortened name): a() sets the result, c() tries to. */
package s1;

public final class j_2 extends tasks.TaskSource {
    public void a(Object result) {
        if (!task.setResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean c(Object result) {
        return task.setResult(result);
    }
}
