/* Stand-in for Kotlin's Unit under its shortened name. */
package j3;

public abstract class h_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
