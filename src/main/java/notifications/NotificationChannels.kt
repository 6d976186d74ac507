/*
 * Registers the high-importance channel that push notifications post to under a fixed ID, named
 * from string resources.
 */
package notifications

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import pl.lornefen.mojabiedronka.R

object PushChannel {
    const val ID = "push"
}

class NotificationChannels(private val context: Context) {
    val manager = NotificationManagerCompat.from(context)

    fun start() {
        val channel = NotificationChannelCompat.Builder(PushChannel.ID, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName(context.getString(R.string.push_channel_name))
            .build()
        // Re-creating an existing channel only updates its name, so start can run on every launch.
        manager.createNotificationChannel(channel)
    }
}
