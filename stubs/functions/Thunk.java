/* Stand-in for Kotlin's Function0 returning Unit under another shortened name. */
package functions;

public interface Thunk extends kotlin.jvm.functions.Function0<kotlin.Unit> {
}
