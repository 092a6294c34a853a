// Stand-in for the app's backend, which can't be had: the in-memory state of the stub server,
// seeded from data.json. Every access goes through this object's lock.
package server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerState {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A signed-in token: the account and the device id it was issued for. */
    public static final class Session {
        public final String phone;
        public final String deviceId;

        Session(String phone, String deviceId) {
            this.phone = phone;
            this.deviceId = deviceId;
        }
    }

    /** One account's attempt at one exam. */
    public static final class Attempt {
        public final String id;
        public final String examId;
        public final String phone;
        public Instant deadline;
        public final Map<String, String> answers = new LinkedHashMap<>();
        public boolean submitted;
        public boolean autoSubmitted;
        public String gradeId;
        public double score;
        public double maxScore;
        public int focusLosses;

        Attempt(String id, String examId, String phone, Instant deadline) {
            this.id = id;
            this.examId = examId;
            this.phone = phone;
            this.deadline = deadline;
        }
    }

    final Map<String, JSONObject> accounts = new HashMap<>();
    final Map<String, JSONObject> links = new HashMap<>();
    final Map<String, JSONObject> lectures = new HashMap<>();
    final Map<String, JSONObject> exams = new HashMap<>();
    final Map<String, JSONObject> media = new HashMap<>();
    final Map<String, List<JSONObject>> notifications = new HashMap<>();
    final Map<String, Set<String>> seen = new HashMap<>();
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Attempt> attempts = new HashMap<>();
    final Map<String, Attempt> attemptByOwner = new HashMap<>(); // phone|examId
    final Map<String, Integer> opens = new HashMap<>(); // phone|lectureId
    final Map<String, Deque<Long>> sessionTimes = new HashMap<>(); // phone -> request times
    final Map<String, String> playTokens = new HashMap<>(); // play token -> lectureId
    final Map<String, JSONObject> pushes = new LinkedHashMap<>(); // phone|deviceId
    boolean notificationsMaintenance;
    final List<JSONObject> reports = new ArrayList<>();
    final JSONObject version;
    final byte[] apk;
    final String apkSha256;
    final int rateMax;
    final long rateWindowMillis;

    private ServerState(JSONObject d) throws Exception {
        index(d.getJSONArray("accounts"), "phone", accounts);
        index(d.getJSONArray("links"), "code", links);
        index(d.getJSONArray("lectures"), "id", lectures);
        index(d.getJSONArray("exams"), "id", exams);
        JSONObject m = d.getJSONObject("media");
        for (Iterator<String> it = m.keys(); it.hasNext(); ) {
            String name = it.next();
            media.put(name, m.getJSONObject(name));
        }
        JSONObject n = d.optJSONObject("notifications");
        for (Iterator<String> it = n == null ? List.<String>of().iterator() : n.keys(); it.hasNext(); ) {
            String phone = it.next();
            JSONArray rows = n.getJSONArray(phone);
            for (int i = 0; i < rows.length(); i++) {
                notifications.computeIfAbsent(phone, k -> new ArrayList<>()).add(rows.getJSONObject(i));
            }
        }
        version = d.getJSONObject("version");
        apk = version.has("apk_base64") ? Base64.getDecoder().decode(version.getString("apk_base64"))
                : version.getString("apk_text").getBytes(StandardCharsets.UTF_8);
        apkSha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
        JSONObject limit = d.optJSONObject("session_limit");
        rateMax = limit == null ? 5 : limit.optInt("max_requests", 5);
        rateWindowMillis = 1000L * (limit == null ? 10 : limit.optInt("window_seconds", 10));
    }

    public static ServerState load(Path dataFile) throws Exception {
        return new ServerState(new JSONObject(Files.readString(dataFile, StandardCharsets.UTF_8)));
    }

    private static void index(JSONArray rows, String key, Map<String, JSONObject> into) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            into.put(rows.getJSONObject(i).getString(key), rows.getJSONObject(i));
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ---- access for tests and the launcher ----

    public synchronized void revokeAllTokens() {
        tokens.clear();
    }

    public synchronized void setExamClosed(String examId, boolean closed) throws Exception {
        exams.get(examId).put("closed", closed);
    }

    public synchronized void setExamMaintenance(String examId, boolean maintenance) throws Exception {
        exams.get(examId).put("maintenance", maintenance);
    }

    public synchronized void setNotificationsMaintenance(boolean maintenance) {
        notificationsMaintenance = maintenance;
    }

    public synchronized void addNotification(String phone, String id, String kind, String title, String body,
            String ref) throws Exception {
        notifications.computeIfAbsent(phone, k -> new ArrayList<>()).add(new JSONObject()
                .put("id", id).put("kind", kind).put("title", title).put("body", body).put("ref", ref));
    }

    public synchronized Set<String> seenIds(String phone) {
        return new LinkedHashSet<>(seen.getOrDefault(phone, Set.of()));
    }

    /** Each report: kind, detail, device_id, phone (absent without a valid token), at. */
    public synchronized List<JSONObject> securityReports() {
        return new ArrayList<>(reports);
    }

    /** Each registration: phone, token, platform, device_id, at; one per account and device. */
    public synchronized List<JSONObject> pushRegistrations() {
        return new ArrayList<>(pushes.values());
    }

    /** The attempt id of an account's attempt at an exam, or null. */
    public synchronized String attemptId(String phone, String examId) {
        Attempt a = attemptByOwner.get(phone + "|" + examId);
        return a == null ? null : a.id;
    }

    public synchronized Map<String, String> savedAnswers(String attemptId) {
        return new LinkedHashMap<>(attempts.get(attemptId).answers);
    }

    public synchronized int focusCount(String attemptId) {
        return attempts.get(attemptId).focusLosses;
    }

    public synchronized boolean isSubmitted(String attemptId) {
        return attempts.get(attemptId).submitted;
    }

    /** Moves an attempt's deadline, e.g. into the past to see it auto-submitted. */
    public synchronized void setDeadline(String attemptId, Instant deadline) {
        attempts.get(attemptId).deadline = deadline;
    }

    public synchronized int openCount(String phone, String lectureId) {
        return opens.getOrDefault(phone + "|" + lectureId, 0);
    }

    public synchronized void resetSessionRateLimit() {
        sessionTimes.clear();
    }
}
