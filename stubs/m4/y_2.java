/* Stand-in for OkHttp's OkHttpClient (shortened name); calls go through the JDK's HttpURLConnection. */
package m4;

public final class y_2 {
    public final int connectTimeoutMillis = 15000;
    public final int readTimeoutMillis = 30000;
}
