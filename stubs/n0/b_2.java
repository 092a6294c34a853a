/* Stand-in for datatransport's CctTransportBackend.HttpRequest (shortened name): URL (a), body (b) and API key (c). */
package n0;

import java.net.URL;

public final class b_2 {
    public URL a;
    public Object b;
    public String c;
}
