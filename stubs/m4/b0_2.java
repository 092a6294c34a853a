/* Stand-in for OkHttp's Request (shortened name). */
package m4;

public final class b0_2 {
    public final String url;
    public final String method;

    public b0_2(String url, String method) {
        this.url = url;
        this.method = method;
    }
}
