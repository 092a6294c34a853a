/* Stand-in for datatransport's CctTransportBackend (shortened name): its request encoder (a) and read timeout (g). */
package n0;

import java.io.IOException;
import java.io.Writer;

public final class d_2 {
    public RequestEncoder a;
    public int g;

    /** The data encoder: writes a request body as JSON. */
    public interface RequestEncoder {
        void c(Object value, Writer writer) throws IOException;
    }
}
