/* Stand-in for Kotlin's kotlin.jvm.internal.Lambda under its shortened name. */
package x3;

public abstract class h_2 extends kotlin.jvm.internal.Lambda<kotlin.Unit> {
    public h_2(int arity) {
        super(arity);
    }
}
