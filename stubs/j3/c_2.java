/* Stand-in for Kotlin's Pair under its shortened name: c is first, d is second. */
package j3;

public final class c_2 {
    public final Object c;
    public final Object d;

    public c_2(Object first, Object second) {
        this.c = first;
        this.d = second;
    }
}
