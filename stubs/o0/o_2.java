/* Stand-in for datatransport's LogResponse (shortened name): parses nextRequestWaitMillis (a) from a JSON reply. */
package o0;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class o_2 {
    public final long a;

    private o_2(long a) {
        this.a = a;
    }

    public static o_2 a(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) >= 0) {
            text.append(buffer, 0, read);
        }
        try {
            JSONObject json = new JSONObject(text.toString());
            if (!json.has("nextRequestWaitMillis")) {
                throw new IOException("Response is missing nextRequestWaitMillis");
            }
            return new o_2(json.getLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            throw new IOException("Malformed log response", e);
        }
    }
}
