/* Stand-in for OkHttp's RealCall (shortened name): e() executes the request with HttpURLConnection. */
package q4;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import m4.b0_2;
import m4.d0_2;
import m4.e0_2;
import m4.y_2;

public final class i_2 {
    private final y_2 client;
    private final b0_2 request;

    public i_2(y_2 client, b0_2 request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
    }

    public d0_2 e() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(client.connectTimeoutMillis);
        connection.setReadTimeout(client.readTimeoutMillis);
        connection.setRequestMethod(request.method);
        int code = connection.getResponseCode();
        InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (stream == null) {
            return new d0_2(code, null);
        }
        return new d0_2(code, new e0_2(connection.getContentLengthLong(), stream));
    }
}
