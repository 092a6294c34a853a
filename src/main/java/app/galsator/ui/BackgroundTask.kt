/*
 * A Runnable that does one of two jobs, chosen by mode. Mode 0 downloads an image URL and decodes
 * it at reduced size so its width stays near count. It stores the bitmap in
 * ImageCaches.bitmapCache under the URL and posts it to the UI thread for the ImageView. Any other
 * mode registers an observer, then either hands the event to entry.a when the network is connected
 * or, offline, reschedules it with count + 1 inside a database transaction. In that mode the
 * callback runs at the end.
 */
package app.galsator.ui

import android.content.Context
import android.database.sqlite.SQLiteDatabaseLockedException
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.SystemClock
import android.widget.ImageView
import app.exam.data.TaskRunnable
import app.galsator.player.ExamActivity
import handlers.LockedDatabaseHandler
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Each mode casts payload, owner and target to the types it needs. count is the target width in
 * mode 0 and an attempt counter otherwise.
 */
class BackgroundTask(val payload: Any?, val owner: Any?, val count: Int, val target: Any?, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> loadImage()
            else -> runTask()
        }
    }

    private fun loadImage() {
        val url = payload as String
        val activity = owner as ExamActivity
        val iv = target as ImageView
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 8000
            conn.readTimeout = 15000
            conn.instanceFollowRedirects = true
            val bytes = conn.inputStream.use { input ->
                val buffer = ByteArrayOutputStream(maxOf(8192, input.available()))
                val chunk = ByteArray(8192)
                var len: Int
                while (input.read(chunk).also { len = it } >= 0) {
                    buffer.write(chunk, 0, len)
                }
                buffer.toByteArray()
            }

            // Decode with inSampleSize if needed (reduces memory)
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
            var sampleSize = 1
            // Doubles sampleSize until one more halving would drop the width below count. For
            // width 2000 and count 400: 1000 ≥ 400 gives 2, 500 ≥ 400 gives 4, and 250 < 400
            // stops, so the image decodes about 500 px wide. If the bounds decode fails, outWidth
            // is not positive and sampleSize stays 1.
            while (opts.outWidth > 0 && opts.outWidth / sampleSize / 2 >= count) {
                sampleSize *= 2
            }
            val decodeOpts = BitmapFactory.Options()
            decodeOpts.inSampleSize = sampleSize
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decodeOpts) ?: return

            ImageCaches.bitmapCache.put(url, bmp)
            activity.runOnUiThread(TaskRunnable(8, iv, bmp))
        } catch (ignored: Throwable) {}
    }

    private fun runTask() {
        val entry = payload as u0.j_2
        val event = owner as p0.k_2
        val callback = target as Runnable
        val scheduler = entry.d
        val store = entry.f
        try {
            try {
                val observer = TaskDispatcher(4, entry.c)
                (store as v0.k_2).H(observer)
                val client = entry.a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = client.activeNetworkInfo
                // When online, the event goes to entry.a with the current count and no local
                // transaction is opened.
                if (network != null && network.isConnected) {
                    entry.a(event, count)
                    return
                }
                val eventStore = store as v0.k_2
                val db = eventStore.a()
                val lockHandler = LockedDatabaseHandler(7)
                val clock = eventStore.e as x0.c_2
                val start = clock.a()
                // Retry while the database is locked, until the store's wait time has passed
                while (true) {
                    try {
                        db.beginTransaction()
                        break
                    } catch (e3: SQLiteDatabaseLockedException) {
                        // Sleeps 50 ms between attempts. Once clock.a() reaches start plus
                        // eventStore.f.c, the lock exception goes to the handler and the loop
                        // ends.
                        if (clock.a() < eventStore.f.c + start) {
                            SystemClock.sleep(50)
                            continue
                        }
                        lockHandler.handle(e3)
                        break
                    }
                }
                try {
                    (scheduler as u0.d_2).a(event, count + 1, false)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } catch (e: w0.a_2) {
                (scheduler as u0.d_2).a(event, count + 1, false)
            }
        } finally {
            // Runs after every outcome of the inner block, including the early return on the
            // online path.
            callback.run()
        }
    }
}
