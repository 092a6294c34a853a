package app.galsator.ui;

/**
 * Static, so every caller in the process shares this one cache.
 */
public abstract class ImageCaches {

    // 8 MiB of bitmaps.
    public static final BitmapCache bitmapCache = new BitmapCache(8388608);
}
