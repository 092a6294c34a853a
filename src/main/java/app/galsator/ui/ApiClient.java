package app.galsator.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import okhttp3.OkHttpClient;

/**
 * Talks JSON to the backend. Every request carries the saved token (when signed in) and the device
 * id. request() answers the status and the parsed body; a failed connection throws.
 */
public final class ApiClient {
    public final Context context;

    // The same timeouts for the JSON requests and the download.
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    // Used by UpdateManager for the APK download.
    public final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS).build();

    public ApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public final Pair<Integer, JSONObject> request(String method, String url, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            String token = PreferencesProvider.INSTANCE.getPrefs(context).getString("token", null);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            connection.setRequestProperty("X-Device-Id", DeviceIdProvider.getDeviceId(context));
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Pair<>(status, parse(in));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /** Signs in and keeps the token and session key; a refusal throws with the server's message. */
    public final void login(String phone, String password) {
        try {
            JSONObject body = new JSONObject().put("phone", phone).put("password", password)
                    .put("device_id", DeviceIdProvider.getDeviceId(context));
            JSONObject data = accepted(request("POST", "https://api.example/app/login", body));
            SharedPreferences prefs = PreferencesProvider.INSTANCE.getPrefs(context);
            prefs.edit().putString("token", data.getString("token")).putString("sk", data.optString("sk")).apply();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /** Resolves a link code to the object holding its "target"; a refusal throws. */
    public final JSONObject resolveCode(String code) {
        try {
            return accepted(request("POST", "https://api.example/app/links/resolve", new JSONObject().put("code", code)));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void sendSecurityReport(JSONObject report) {
        request("POST", "https://api.example/app/security/report", report);
    }

    // The "data" object of a 200 reply (or the body itself); any other status throws
    // IllegalStateException with the server's message, or its code when there is none.
    private static JSONObject accepted(Pair<Integer, JSONObject> reply) {
        JSONObject body = reply.getSecond();
        if (reply.getFirst() != 200) {
            String message = body.optString("message");
            throw new IllegalStateException(message.isEmpty() ? body.optString("code") : message);
        }
        JSONObject data = body.optJSONObject("data");
        return data != null ? data : body;
    }

    // A missing or non-JSON body counts as an empty object.
    private static JSONObject parse(InputStream in) throws IOException {
        if (in == null) {
            return new JSONObject();
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream input = in) {
            byte[] chunk = new byte[8192];
            int read;
            while ((read = input.read(chunk)) >= 0) {
                buffer.write(chunk, 0, read);
            }
        }
        try {
            return new JSONObject(buffer.toString("UTF-8"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
