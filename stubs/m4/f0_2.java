/* Stand-in for OkHttp's ResponseBody (shortened name). */
package m4;

import java.io.Closeable;

public abstract class f0_2 implements Closeable {
}
