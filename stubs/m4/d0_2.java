/* Stand-in for OkHttp's Response (shortened name): f is the status code, i the body. */
package m4;

import java.io.Closeable;
import java.io.IOException;

public final class d0_2 implements Closeable {
    public final int f;
    public final f0_2 i;

    public d0_2(int code, f0_2 body) {
        this.f = code;
        this.i = body;
    }

    @Override
    public void close() throws IOException {
        if (i != null) {
            i.close();
        }
    }
}
