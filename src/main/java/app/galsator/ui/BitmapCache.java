package app.galsator.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {

    // Entries are weighed by the bitmap's size in bytes.
    @Override
    public final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        return bitmap.getByteCount();
    }

    /**
     * i caps the total byte count held before least-recently-used bitmaps are evicted.
     */
    public BitmapCache(int i) {
        super(i);
    }
}
