/* Stand-in for Kotlin's Function0 under its shortened name: a() is invoke(). */
package w3;

import kotlin.Unit;

public interface a_2 extends functions.Thunk {
    Object a();

    @Override
    default Unit invoke() {
        a();
        return Unit.INSTANCE;
    }
}
