/* Stand-in for OkHttp's Request.Builder (shortened name): d() sets the url, c() the method, a() builds. */
package m4;

public final class a0_2 {
    private String url;
    private String method = "GET";

    public a0_2 d(String url) {
        this.url = url;
        return this;
    }

    public a0_2 c(String method, Object body) {
        this.method = method;
        return this;
    }

    public b0_2 a() {
        return new b0_2(url, method);
    }
}
