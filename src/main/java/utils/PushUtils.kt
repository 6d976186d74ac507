/*
 * Push helpers: a blocking image download and a check of whether the user allows notifications.
 */
package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationManagerCompat
import java.net.URL

object PushUtils {
    /** Null when the image can't be downloaded or decoded. */
    fun downloadBitmap(context: Context, url: String): Bitmap? =
        try {
            // Blocks the calling thread; non-image bytes decode to null.
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }

    fun isPushAvailable(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
