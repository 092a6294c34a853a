package app.exam.data;

/** Told the download progress in percent. */
public interface ProgressListener {
    void onProgress(int percent);
}
