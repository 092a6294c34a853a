/* Stand-in for AndroidX Lifecycle's LifecycleOwner: the project only implements the type. */
package androidx.lifecycle;

public interface LifecycleOwner {
}
