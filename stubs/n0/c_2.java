/* Stand-in for datatransport's CctTransportBackend.HttpResponse (shortened name). */
package n0;

import java.net.URL;

public final class c_2 {
    private final int code;
    private final URL redirectUrl;
    private final long nextRequestMillis;

    public c_2(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
