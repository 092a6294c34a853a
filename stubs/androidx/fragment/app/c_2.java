/* Stand-in for a shortened-name runnable holder (LiveData's post-value task): only constructed here. */
package androidx.fragment.app;

public final class c_2 {
    private final int kind;
    private final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
