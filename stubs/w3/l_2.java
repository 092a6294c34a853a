/* Stand-in for Kotlin's Function1 under its shortened name: h(value) is invoke(value). */
package w3;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object h(Object value);

    @Override
    default Object invoke(Object value) {
        return h(value);
    }
}
