/* Stand-in for AndroidX Lifecycle's Lifecycle.State (shortened name): the states this project names. */
package androidx.lifecycle;

public enum c_2 {
    DESTROYED,
    CREATED,
    STARTED,
    RESUMED
}
