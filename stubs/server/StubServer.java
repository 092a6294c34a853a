// Stand-in for the app's backend, which can't be had: a small HTTPS server on 127.0.0.1 that
// answers the app's API from in-memory state (see ServerState and data.json).
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {
    private static final String MEDIA = "https://api.example/media/";
    private static final String PLAYER = "https://tmn-player.workers.dev/play/";
    private static StubServer running;

    private final HttpsServer http;
    private final ExecutorService pool;
    private final ServerState state;

    /** A refusal: thrown by handlers, sent as {"code","message",...extra}. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JSONObject body;

        Fail(int status, JSONObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private record Reply(int status, String type, byte[] body) {}

    /** One request: method, path, headers and the raw body. */
    private static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final byte[] raw;
        JSONObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            raw = ex.getRequestBody().readAllBytes();
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v.trim();
        }

        Req only(String allowed) {
            if (!method.equals(allowed)) {
                throw fail(405, "method_not_allowed", "method_not_allowed");
            }
            return this;
        }

        JSONObject body() {
            if (json == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                } catch (Exception e) {
                    throw fail(400, "bad_request", "bad_request");
                }
            }
            return json;
        }
    }

    private StubServer(int port, Path keyStore, char[] pass, ServerState state) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        this.state = state;
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "tmn-stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server (once per JVM) from the tmn.server.* system properties. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(Integer.getInteger("tmn.server.port", 443),
                        Path.of(System.getProperty("tmn.server.keystore", "target/server/server.p12")),
                        System.getProperty("tmn.server.storepass", "tmnstore").toCharArray(),
                        ServerState.load(Path.of(System.getProperty("tmn.server.data", "stubs/server/data.json"))));
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (StubServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    public ServerState state() {
        return state;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("stub server listening on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    // ---- plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            try {
                Req q = new Req(ex);
                synchronized (state) {
                    reply = route(q);
                }
            } catch (Fail f) {
                reply = json(f.status, f.body);
            } catch (Exception e) {
                reply = json(500, obj("code", "server_error", "message", String.valueOf(e)));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body());
            }
        } finally {
            ex.close();
        }
    }

    private static JSONObject obj(Object... kv) {
        return with(new JSONObject(), kv);
    }

    private static JSONObject with(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]); // a null value leaves the key out
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static Fail fail(int status, String code, String message, Object... extra) {
        return new Fail(status, with(obj(extra), "code", code, "message", message));
    }

    private static Reply json(int status, JSONObject body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(Object data) {
        return json(200, data == null ? obj("ok", true) : obj("data", data));
    }

    /** A trimmed string field; "" when missing or null. */
    private static String str(JSONObject o, String key) {
        return o.isNull(key) ? "" : o.optString(key).trim();
    }

    private ServerState.Session auth(Req q) {
        String h = q.header("Authorization");
        ServerState.Session s = h.startsWith("Bearer ") ? state.tokens.get(h.substring(7).trim()) : null;
        if (s == null) {
            throw fail(401, "bad_signature", "bad_signature");
        }
        return s;
    }

    private Reply route(Req q) throws Exception {
        String p = q.path;
        switch (p) {
            case "/app/login": return login(q.only("POST"));
            case "/app/me": return me(q.only("GET"));
            case "/app/logout": return logout(q.only("POST"));
            case "/app/links/resolve": return resolve(q.only("POST"));
            case "/app/version": return version(q.only("GET"));
            case "/app/notifications": return notifications(q.only("GET"));
            case "/app/notifications/seen": return seen(q.only("POST"));
            case "/app/push/register": return pushRegister(q.only("POST"));
            case "/app/security/report": return securityReport(q.only("POST"));
            default: break;
        }
        String[] s = p.split("/");
        if (s.length == 4 && s[1].equals("quizzes") && s[3].equals("start")) {
            return start(q.only("POST"), s[2]);
        }
        if (s.length == 4 && s[1].equals("attempts") && List.of("answers", "submit", "focus").contains(s[3])) {
            ServerState.Attempt a = attempt(q.only("POST"), s[2]);
            return s[3].equals("answers") ? answer(q, a) : s[3].equals("submit") ? submit(q, a) : focus(a);
        }
        if (s.length == 5 && p.startsWith("/app/lectures/") && s[4].equals("session")) {
            return session(q.only("POST"), s[3]);
        }
        if (s.length == 3 && s[1].equals("play")) {
            return play(q.only("GET"), s[2]);
        }
        if (s.length == 4 && p.startsWith("/app/apk/") && s[3].equals(state.version.optString("apk_name"))) {
            q.only("GET");
            return new Reply(200, "application/vnd.android.package-archive", state.apk);
        }
        if (s.length == 3 && s[1].equals("media") && s[2].endsWith(".png")
                && state.media.containsKey(s[2].substring(0, s[2].length() - 4))) {
            q.only("GET");
            JSONObject m = state.media.get(s[2].substring(0, s[2].length() - 4));
            return new Reply(200, "image/png", png(m.getInt("width"), m.getInt("height"),
                    Integer.parseInt(m.getString("color").substring(1), 16)));
        }
        throw fail(404, "not_found", "not_found");
    }

    // ---- account, links, version ----

    private Reply login(Req q) throws Exception {
        JSONObject b = q.body();
        String phone = str(b, "phone");
        String password = b.isNull("password") ? "" : b.optString("password");
        String device = str(b, "device_id");
        if (phone.isEmpty() || password.isEmpty() || device.isEmpty()) {
            throw fail(400, "bad_request", "اكتب رقم الموبايل وكلمة المرور");
        }
        JSONObject account = state.accounts.get(phone);
        if (account == null || !account.getString("password").equals(password)) {
            throw fail(401, "login_failed", "رقم الموبايل أو كلمة المرور غلط");
        }
        String token = ServerState.randomHex(24);
        state.tokens.put(token, new ServerState.Session(phone, device));
        return ok(obj("token", token, "sk", ServerState.randomHex(32), "name", account.optString("name")));
    }

    private Reply me(Req q) {
        ServerState.Session s = auth(q);
        return ok(obj("phone", s.phone, "name", state.accounts.get(s.phone).optString("name")));
    }

    private Reply logout(Req q) {
        auth(q);
        state.tokens.remove(q.header("Authorization").substring(7).trim());
        return ok(null);
    }

    private Reply resolve(Req q) {
        auth(q);
        String code = str(q.body(), "code");
        if (code.isEmpty()) {
            throw fail(400, "bad_request", "bad_request");
        }
        JSONObject link = state.links.get(code);
        if (link == null) {
            throw fail(404, "not_found", "not_found");
        }
        return ok(obj("target", obj("id", link.optString("id"), "kind", link.optString("kind"),
                "title", link.optString("title"))));
    }

    private Reply version(Req q) {
        JSONObject v = state.version;
        return ok(obj("version", v.optString("version"), "version_code", v.optInt("version_code"),
                "url", "/app/apk/" + v.optString("apk_name"), "sha256", state.apkSha256,
                "notes", v.optString("notes"), "force", v.optBoolean("force")));
    }

    // ---- exams and attempts ----

    private Fail submittedFail(ServerState.Attempt a) {
        return fail(409, "already_submitted", "الامتحان اتسلّم قبل كده",
                "auto_submitted", a.autoSubmitted, "grade_id", a.gradeId);
    }

    private Reply start(Req q, String examId) throws Exception {
        ServerState.Session s = auth(q);
        JSONObject exam = state.exams.get(examId);
        if (exam == null) {
            throw fail(404, "not_found", "not_found");
        }
        if (exam.optBoolean("closed")) {
            throw fail(403, "denied", "denied");
        }
        if (exam.optBoolean("maintenance")) {
            throw fail(503, "maintenance", "maintenance");
        }
        ServerState.Attempt a = state.attemptByOwner.get(s.phone + "|" + examId);
        if (a == null) {
            int minutes = exam.optInt("duration");
            Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
            a = new ServerState.Attempt("att-" + ServerState.randomHex(6), examId, s.phone,
                    minutes > 0 ? now.plus(minutes, ChronoUnit.MINUTES) : null);
            state.attempts.put(a.id, a);
            state.attemptByOwner.put(s.phone + "|" + examId, a);
        }
        expireIfDue(a);
        if (a.submitted) {
            throw submittedFail(a);
        }
        JSONArray questions = new JSONArray();
        JSONArray qs = questions(a);
        for (int i = 0; i < qs.length(); i++) {
            JSONObject src = qs.getJSONObject(i);
            JSONObject out = obj("id", src.getString("id"), "type", src.getString("type"),
                    "question_text", src.optString("text"));
            if (src.getString("type").equals("mcq")) {
                JSONArray options = src.getJSONArray("options");
                JSONArray images = new JSONArray();
                JSONArray names = src.optJSONArray("option_images");
                for (int k = 0; k < options.length(); k++) {
                    images.put(mediaUrl(names == null ? "" : names.optString(k)));
                }
                out.put("options", new JSONArray(options.toString())).put("option_images", images);
            } else {
                out.put("image_url", mediaUrl(src.optString("image")));
            }
            questions.put(out);
        }
        return ok(obj("attempt_id", a.id, "title", exam.optString("title"), "questions", questions,
                "saved", new JSONObject(a.answers), "deadline", a.deadline == null ? "" : a.deadline.toString(),
                "server_time", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()));
    }

    private static String mediaUrl(String name) {
        return name == null || name.isBlank() ? "" : MEDIA + name + ".png";
    }

    private JSONArray questions(ServerState.Attempt a) {
        JSONArray qs = state.exams.get(a.examId).optJSONArray("questions");
        return qs == null ? new JSONArray() : qs;
    }

    /** The attempt named in the path, owned by the caller; submitted first if its time is up. */
    private ServerState.Attempt attempt(Req q, String attemptId) throws Exception {
        ServerState.Session s = auth(q);
        ServerState.Attempt a = state.attempts.get(attemptId);
        if (a == null) {
            throw fail(404, "not_found", "not_found");
        }
        if (!a.phone.equals(s.phone)) {
            throw fail(403, "denied", "denied");
        }
        expireIfDue(a);
        return a;
    }

    private void expireIfDue(ServerState.Attempt a) throws Exception {
        if (!a.submitted && a.deadline != null && !Instant.now().isBefore(a.deadline)) {
            grade(a, true);
        }
    }

    private void grade(ServerState.Attempt a, boolean auto) throws Exception {
        JSONArray qs = questions(a);
        double score = 0;
        double max = 0;
        for (int i = 0; i < qs.length(); i++) {
            JSONObject q = qs.getJSONObject(i);
            if (q.getString("type").equals("mcq")) {
                max += q.optDouble("points", 1);
                if (String.valueOf(q.getInt("correct")).equals(a.answers.getOrDefault(q.getString("id"), "").trim())) {
                    score += q.optDouble("points", 1);
                }
            }
        }
        a.score = score;
        a.maxScore = max;
        a.submitted = true;
        a.autoSubmitted = auto;
        a.gradeId = "grade-" + ServerState.randomHex(6);
    }

    private Reply answer(Req q, ServerState.Attempt a) throws Exception {
        if (a.submitted) {
            throw submittedFail(a);
        }
        JSONObject b = q.body();
        String questionId = str(b, "question_id");
        JSONArray qs = questions(a);
        for (int i = 0; i < qs.length(); i++) {
            if (qs.getJSONObject(i).getString("id").equals(questionId)) {
                a.answers.put(questionId, b.isNull("answer") ? "" : b.optString("answer"));
                return ok(null);
            }
        }
        throw fail(400, "bad_question", "السؤال ده مش في الامتحان");
    }

    private Reply submit(Req q, ServerState.Attempt a) throws Exception {
        if (a.submitted) {
            throw submittedFail(a);
        }
        JSONArray qs = questions(a);
        if (!q.body().optBoolean("force")) {
            int unanswered = 0;
            int first = -1;
            for (int i = 0; i < qs.length(); i++) {
                if (a.answers.getOrDefault(qs.getJSONObject(i).getString("id"), "").isBlank()) {
                    unanswered++;
                    first = first < 0 ? i : first;
                }
            }
            if (unanswered > 0) {
                throw fail(422, "unanswered", "في أسئلة من غير إجابة",
                        "unanswered", unanswered, "first_unanswered", first);
            }
        }
        grade(a, false);
        boolean essay = false;
        for (int i = 0; i < qs.length(); i++) {
            essay |= !qs.getJSONObject(i).getString("type").equals("mcq");
        }
        double pct = a.maxScore > 0 ? Math.round(a.score * 1000 / a.maxScore) / 10.0 : 0;
        return ok(obj("score", a.score, "max_score", a.maxScore, "percentage", pct,
                "has_essay", essay, "grade_id", a.gradeId));
    }

    private Reply focus(ServerState.Attempt a) {
        a.focusLosses++;
        return ok(null);
    }

    // ---- lectures ----

    private Reply session(Req q, String lectureId) {
        ServerState.Session s = auth(q);
        long now = System.currentTimeMillis();
        Deque<Long> times = state.sessionTimes.computeIfAbsent(s.phone, k -> new ArrayDeque<>());
        while (!times.isEmpty() && times.peekFirst() <= now - state.rateWindowMillis) {
            times.removeFirst();
        }
        if (times.size() >= state.rateMax) {
            throw fail(429, "rate_limited", "rate_limited");
        }
        times.addLast(now);
        JSONObject lecture = state.lectures.get(lectureId);
        if (lecture == null) {
            throw fail(404, "not_found", "not_found");
        }
        if (!q.header("X-Device-Id").equals(s.deviceId)) {
            throw fail(403, "device_mismatch", "device_mismatch");
        }
        String key = s.phone + "|" + lectureId;
        int max = lecture.optInt("max_opens");
        if (max > 0 && state.opens.getOrDefault(key, 0) >= max) {
            throw fail(409, "open_limit", "وصلت للحد الأقصى لمرات فتح المحاضرة دي");
        }
        state.opens.merge(key, 1, Integer::sum);
        String playToken = ServerState.randomHex(20);
        state.playTokens.put(playToken, lectureId);
        return ok(obj("url", PLAYER + lectureId, "headers", obj("X-Play-Token", playToken)));
    }

    private Reply play(Req q, String lectureId) {
        if (!lectureId.equals(state.playTokens.get(q.header("X-Play-Token")))) {
            throw fail(403, "denied", "denied");
        }
        String title = state.lectures.get(lectureId).optString("title")
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!doctype html><html lang=\"ar\" dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + lectureId + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- notifications, push, security ----

    private Reply notifications(Req q) throws Exception {
        ServerState.Session s = auth(q);
        if (state.notificationsMaintenance) {
            throw fail(503, "maintenance", "maintenance");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject n : state.notifications.getOrDefault(s.phone, List.of())) {
            if (!state.seen.getOrDefault(s.phone, Set.of()).contains(n.optString("id"))) {
                rows.put(obj("id", n.optString("id"), "kind", n.optString("kind"), "title", n.optString("title"),
                        "body", n.optString("body"), "ref", n.optString("ref")));
            }
        }
        return ok(rows);
    }

    private Reply seen(Req q) {
        ServerState.Session s = auth(q);
        if (!(q.body().opt("ids") instanceof JSONArray ids)) {
            throw fail(400, "bad_request", "bad_request");
        }
        for (int i = 0; i < ids.length(); i++) {
            if (!ids.isNull(i)) {
                state.seen.computeIfAbsent(s.phone, k -> new HashSet<>()).add(ids.optString(i).trim());
            }
        }
        return ok(null);
    }

    private Reply pushRegister(Req q) {
        ServerState.Session s = auth(q);
        JSONObject b = q.body();
        String token = str(b, "token");
        if (token.isEmpty()) {
            throw fail(400, "bad_request", "bad_request");
        }
        String device = str(b, "device_id").isEmpty() ? q.header("X-Device-Id") : str(b, "device_id");
        state.pushes.put(s.phone + "|" + device, obj("phone", s.phone, "token", token,
                "platform", str(b, "platform"), "device_id", device, "at", Instant.now().toString()));
        return ok(null);
    }

    private Reply securityReport(Req q) {
        JSONObject b = q.body();
        if (str(b, "kind").isEmpty()) {
            throw fail(400, "bad_request", "bad_request");
        }
        String h = q.header("Authorization");
        ServerState.Session s = h.startsWith("Bearer ") ? state.tokens.get(h.substring(7).trim()) : null;
        state.reports.add(obj("kind", str(b, "kind"), "detail", b.isNull("detail") ? "" : b.optString("detail"),
                "device_id", q.header("X-Device-Id"), "phone", s == null ? null : s.phone,
                "at", Instant.now().toString()));
        return ok(null);
    }

    // ---- PNG ----

    /** A solid RGB rectangle as PNG bytes. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (1 + 3 * w) + 1 + 3 * x;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
