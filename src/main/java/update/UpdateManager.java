/*
 * Combines two roles: static helpers for the app's self-update flow, and abstract field operations
 * that AtomicHelper and SynchronizedHelper implement for FutureState. fetchLatestVersion reads
 * version metadata and returns an UpdateInfo only when the remote version is newer. downloadUpdate
 * streams that package into the cache, reports progress and checks its SHA-256. installApk then
 * hands the file to the system installer through a FileProvider content URI. downloadUpdate
 * records the reason it failed in the shared volatile lastError. Two more helpers submit
 * background work requests and ignore any failure.
 */
package update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.exam.data.ProgressListener;
import app.galsator.player.MainActivity;
import app.galsator.player.NotifWorker;
import app.galsator.ui.ApiClient;
import app.galsator.ui.Formatters;
import app.galsator.ui.UpdateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import x.b0_2;
import x.c0_2;
import x.u_2;


import y.g0_2;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class UpdateManager {

    /**
     * Set to "http" for a non-2xx status and to "hash" for a checksum mismatch. It is left empty
     * on success, on a missing body and on a network or I/O exception. Because it is shared across
     * calls, concurrent downloads overwrite each other's value.
     */
    public static volatile String lastError = "";

    public static final ExecutorService createExecutor(boolean threadFactoryFlag) {
        x.b_2 threadFactory = new x.b_2(threadFactoryFlag);

        // One fewer than the processor count, capped at 4 and then floored at 2. With 8 cores this
        // gives min(7,4)=4 threads; with 2 cores, max(2,1)=2.
        int limit = Math.min(Runtime.getRuntime().availableProcessors() - 1, 4);

        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(Math.max(2, limit), threadFactory);
        Intrinsics.checkNotNullExpressionValue(newFixedThreadPool, "newFixedThreadPool(\n    …)),\n        factory\n    )");
        return newFixedThreadPool;
    }

    public static void enqueueNotifWorker(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Any exception while building or enqueueing the request is swallowed, so the caller
        // cannot tell whether the work was queued.
        try {
            c0_2 builder = new u_2(NotifWorker.class);
            builder.b.j = new x.d_2(2, false, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet()));
            g0_2.o(ctx).n(Collections.singletonList((x.v) builder.a()));
        } catch (Throwable ignored) {
        }
    }

    public static File downloadUpdate(MainActivity mainActivity, ApiClient apiClient, UpdateInfo updateInfo, ProgressListener progressListener) {
        Intrinsics.checkNotNullParameter(apiClient, "api");
        // Every download goes to the same fixed file under the cache's updates directory. Any
        // earlier copy is deleted first so stale bytes are not hashed.
        File file = new File(mainActivity.getCacheDir(), "updates");
        file.mkdirs();
        File apkFile = new File(file, "tmn-update.apk");
        apkFile.delete();
        lastError = "";
        try {
            OkHttpClient client = apiClient.httpClient;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(updateInfo.url);
            requestBuilder.method("GET", null);
            // try-with-resources closes the response on every path, including the early returns
            // below.
            try (Response response = client.newCall(requestBuilder.build()).execute()) {
                int code = response.code();
                // Any status outside 200..299 fails, for example 304 or 404.
                if (200 > code || code >= 300) {
                    lastError = "http";
                    return null;
                }
                ResponseBody body = response.body();
                // Returns null without touching lastError, and no file has been created on this
                // path.
                if (body == null) {
                    return null;
                }
                // OkHttp reports -1 when the length is unknown. In that case no progress is
                // reported at all.
                long contentLength = body.contentLength();
                try (InputStream input = body.byteStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[65536];
                    long totalRead = 0;
                    int lastPercent = -1;
                    while (true) {
                        int read = input.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        totalRead += read;
                        if (contentLength > 0) {
                            // Multiplying before dividing keeps integer precision, and long
                            // arithmetic avoids overflow on large files. For example, 2,500,000 of
                            // 10,000,000 bytes gives 25, and the listener fires only when that
                            // number changes.
                            int percent = (int) ((totalRead * 100) / contentLength);
                            if (percent != lastPercent) {
                                progressListener.onProgress(percent);
                                lastPercent = percent;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Network, I/O and listener exceptions all end here. The partial file is removed and
            // lastError stays empty, the same as for a missing body.
            lastError = "";
            apkFile.delete();
            return null;
        }
        // Errors while hashing the downloaded file are passed on to the caller.
        try {
            // The hash re-reads the closed file in 64 KiB chunks, so it covers exactly the bytes
            // written to disk.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            try (FileInputStream fileInputStream = new FileInputStream(apkFile)) {
                byte[] hashBuffer = new byte[65536];
                while (true) {
                    int read2 = fileInputStream.read(hashBuffer);
                    if (read2 < 0) {
                        break;
                    }
                    messageDigest.update(hashBuffer, 0, read2);
                }
            }
            byte[] digest = messageDigest.digest();
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            // Digest bytes are joined with no separator, prefix or limit through
            // Formatters.BYTE_TO_HEX. The result is compared case-sensitively with
            // updateInfo.sha256, which fetchLatestVersion lowercases.
            if (Intrinsics.areEqual(ArraysKt.joinToString(digest, "", "", "", -1, "...", Formatters.BYTE_TO_HEX), updateInfo.sha256)) {
                return apkFile;
            }
            lastError = "hash";
            apkFile.delete();
            return null;
        } catch (IOException | NoSuchAlgorithmException e) {
            // Unlike the download step, this path does not delete the file before propagating the
            // exception.
            throw sneakyThrow(e);
        }
    }

    public static void installApk(Activity activity, File file) {
        Intrinsics.checkNotNullParameter(activity, "");
        g.h_2 pathStrategy = FileProvider.getPathStrategy(activity, activity.getPackageName() + ".fileprovider");
        String canonicalPath = null;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        Map.Entry entry = null;
        // Keeps the entry whose directory path is the longest string prefix of the canonical path,
        // so a nested root beats its parent. For example, for /c/updates/x.apk, the root
        // /c/updates wins over /c.
        for (Map.Entry candidate : (Set<Map.Entry>) pathStrategy.b.entrySet()) {
            String path = ((File) candidate.getValue()).getPath();
            if (canonicalPath.startsWith(path)) {
                if (entry == null || path.length() > ((File) entry.getValue()).getPath().length()) {
                    entry = candidate;
                }
            }
        }
        if (entry == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
        }
        String rootPath = ((File) entry.getValue()).getPath();
        // Strips the root and its separator. Root /c/updates and file /c/updates/x.apk give x.apk,
        // and a root that already ends in / has no extra separator to skip.
        String substring = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length()) : canonicalPath.substring(rootPath.length() + 1);
        Uri.Builder builder = new Uri.Builder();
        // The path is the entry key followed by the relative path, each URI-encoded, with / kept
        // unencoded in the relative part.
        builder.scheme("content").authority(pathStrategy.a).encodedPath(Uri.encode((String) entry.getKey()) + '/' + Uri.encode(substring, "/"));
        // FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION
        activity.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(builder.build(), "application/vnd.android.package-archive").addFlags(268435457));
    }

    public static void scheduleUpdateCheck(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Failures are swallowed here in the same way as in enqueueNotifWorker.
        try {
            c0_2 builder = new x.a0_2(TimeUnit.MINUTES);
            builder.b.j = new x.d_2(2, false, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet()));
            g0_2.o(ctx).m((b0_2) builder.a());
        } catch (Throwable ignored) {
        }
    }

    public static UpdateInfo fetchLatestVersion(ApiClient apiClient) {
        Intrinsics.checkNotNullParameter(apiClient, "api");
        Pair<Integer, JSONObject> request = apiClient.request("GET", "https://api.example/app/version", null);
        int status = request.getFirst();
        JSONObject json = request.getSecond();
        // Any status other than exactly 200 returns null, before the body is read.
        if (status != 200) {
            return null;
        }
        // Fields come from a nested data object when one is present, and otherwise from the
        // top-level object.
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            json = data;
        }
        String versionValue = json.optString("version");
        Intrinsics.checkNotNullExpressionValue(versionValue, "optString(...)");
        String version = StringsKt.removePrefix(StringsKt.removePrefix(StringsKt.trim(versionValue).toString(), ""), "");
        String urlValue = json.optString("url");
        Intrinsics.checkNotNullExpressionValue(urlValue, "optString(...)");
        String trimmedUrl = StringsKt.trim(urlValue).toString();
        // A relative URL starting with / is prefixed with the API base. A relative URL without the
        // leading slash then fails the https check below.
        if (StringsKt.startsWith(trimmedUrl, "/", false)) {
            trimmedUrl = "https://api.example".concat(trimmedUrl);
        }
        String url = trimmedUrl;
        String shaValue = json.optString("sha256");
        Intrinsics.checkNotNullExpressionValue(shaValue, "optString(...)");
        String trimmedSha = StringsKt.trim(shaValue).toString();
        String sha256 = trimmedSha.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(sha256, "toLowerCase(...)");
        if (version.length() == 0 || !StringsKt.startsWith(url, "https://", false)) {
            return null;
        }

        Pattern pattern = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        if (!pattern.matcher(sha256).matches()) {
            return null;
        }

        // A positive version_code decides on its own and must exceed 16. A value of 0 or a missing
        // field falls through to the part-by-part comparison.
        int versionCode = json.optInt("version_code", 0);
        if (versionCode > 0) {
            return versionCode > 16 ? new UpdateInfo(version, url, sha256, json.optString("notes"), json.optBoolean("force")) : null;
        }
        // Without a version code, compare the version with the installed one part by part.
        List remoteParts = StringsKt.split(version, new char[0], false, 0);
        List localParts = StringsKt.split("1.1.12", new char[0], false, 0);
        // Parts are compared numerically from the left, and the first unequal pair decides the
        // result. For example, remote parts [1,2] against local [1,1,12] give 2 > 1 at index 1, so
        // an UpdateInfo is returned. Remote parts [1,1,12,0] tie throughout and return null.
        int index = 0;
        int max = Math.max(remoteParts.size(), localParts.size());
        while (true) {
            if (index >= max) {
                return null;
            }
            // An index past the end yields null, and non-numeric parts fail toIntOrNull. Both
            // count as 0, so the shorter version is padded with zeros.
            String remotePart = (String) (index >= 0 && index <= CollectionsKt.getLastIndex(remoteParts) ? remoteParts.get(index) : null);
            Integer parsedRemote;
            int remote = remotePart != null && (parsedRemote = StringsKt.toIntOrNull(remotePart)) != null ? parsedRemote : 0;
            String localPart = (String) (index >= 0 && index <= CollectionsKt.getLastIndex(localParts) ? localParts.get(index) : null);
            Integer parsedLocal;
            int local = localPart != null && (parsedLocal = StringsKt.toIntOrNull(localPart)) != null ? parsedLocal : 0;

            if (remote != local) {
                return remote > local ? new UpdateInfo(version, url, sha256, json.optString("notes"), json.optBoolean("force")) : null;
            }
            index++;
        }
    }

    /**
     * Both subclasses implement these. Each cas method returns true only if the field held expect
     * by reference and now holds update. Waiter's no-argument constructor calls setWaiterThread
     * through FutureState.helper.
     */
    public abstract void setWaiterNext(Waiter waiter, Waiter next);

    public abstract void setWaiterThread(Waiter waiter, Thread thread);

    public abstract boolean casValue(FutureState future, Object expect, Object update);

    public abstract boolean casWaiters(FutureState future, Waiter expect, Waiter update);

    public abstract boolean casListeners(FutureState future, Listener expect, Listener update);

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception propagates unchanged. The
        // declared RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
