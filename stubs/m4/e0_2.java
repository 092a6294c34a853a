/* Stand-in for OkHttp's streamed response body (shortened name): d is the content length, e the source. */
package m4;

import java.io.IOException;
import java.io.InputStream;

public final class e0_2 extends f0_2 {
    public final long d;
    public final Source e;

    public e0_2(long contentLength, InputStream stream) {
        this.d = contentLength;
        this.e = new Source(stream);
    }

    @Override
    public void close() throws IOException {
        e.stream.close();
    }

    /** Stand-in for Okio's BufferedSource: Q() is inputStream(). */
    public static final class Source {
        private final InputStream stream;

        Source(InputStream stream) {
            this.stream = stream;
        }

        public InputStream Q() {
            return stream;
        }
    }
}
