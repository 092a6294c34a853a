/*
 * Runs when the update panel's download button is pressed. invoke sets up the panel on the main
 * thread and starts download on a new thread, which posts every view change back through
 * runOnUiThread. A failed download posts ExamTaskRunnable kind 4 with the button, bar and status,
 * and a successful one hands the file to install on the main thread. install either starts the
 * installer at once or stores the file on the activity and opens the permission settings.
 */
package app.galsator.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.exam.data.ExamTaskRunnable;
import app.galsator.player.MainActivity;

import java.io.File;

import kotlin.jvm.internal.Ref;

import update.UpdateManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * "Download and install" on the update panel: downloads with progress, then opens the installer,
 * or keeps the file until installs from this app are allowed (MainActivity.onResume finishes it).
 */
public final class UpdateInstallAction extends Lambda<Unit> implements Function0<Unit> {
    public final ProgressBar bar;
    public final TextView status;
    public final MainActivity activity;
    public final UpdateInfo update;
    /**
     * Holds the download button. It is read through element when invoke runs, so the button must
     * be set by then.
     */
    public final Ref.ObjectRef go;

    public UpdateInstallAction(ProgressBar bar, TextView status, MainActivity activity, UpdateInfo update, Ref.ObjectRef go) {
        super(0);
        this.bar = bar;
        this.status = status;
        this.activity = activity;
        this.update = update;
        this.go = go;
    }

    @Override
    public final Unit invoke() {
        Button button = (Button) go.element;
        // The button stays disabled during the download, so a second tap cannot start a second
        // download thread.
        button.setEnabled(false);
        button.setAlpha(0.6f);
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);
        status.setText("جاري تحميل التحديث…");
        new Thread(this::download).start();
        return Unit.INSTANCE;
    }

    private void download() {
        File apk = null;
        try {
            // Any throwable from the download is swallowed, so a null apk is the only sign of
            // failure. Each progress percent is posted to the main thread as its own
            // ViewUpdateTask.
            apk = UpdateManager.downloadUpdate(activity, activity.getApiClient(), update,
                    percent -> activity.runOnUiThread(new ViewUpdateTask(bar, percent, 1)));
        } catch (Throwable ignored) {
        }
        if (apk == null) {
            activity.runOnUiThread(new ExamTaskRunnable(go, bar, status, 4));
            // lastError is a static field that is read after the failure. The hash message is
            // queued after the kind-4 task, so its text is the one left on screen.
            if ("hash".equals(UpdateManager.lastError)) {
                activity.runOnUiThread(() -> status.setText("الملف اللي اتحمّل مش سليم. جرّب تاني."));
            }
            return;
        }
        // The file is copied into an effectively final local so the lambda can capture it.
        File file = apk;
        activity.runOnUiThread(() -> install(file));
    }

    private void install(File file) {
        // canRequestPackageInstalls reports whether this app may install packages right now. If it
        // may not, the settings screen is opened for this package only, through the package: URI.
        if (activity.getPackageManager().canRequestPackageInstalls()) {
            UpdateManager.installApk(activity, file);
            return;
        }
        activity.pendingInstallFile = file;
        status.setText("اسمح بتثبيت التحديثات من التطبيق ده وارجع، والتثبيت هيكمل لوحده.");
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
