/*
 * Callback that receives a lifecycle event along with its owner.
 */
package androidx.lifecycle;

public abstract class f_2 {
    public abstract void a(LifecycleOwner lifecycleOwner, b_2 lifecycleEvent);
}
