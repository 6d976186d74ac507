/*
 * Turns incoming FCM data messages into notifications that open MainActivity, and registers
 * refreshed tokens when the user is logged in. onMessageReceived reads the title, message,
 * thumbnail_url and notification_id fields. It uses a big-picture style when a thumbnail field is
 * present and a big-text style otherwise, posts the notification, starts the received tracker and
 * checks link_type against NotificationType. Dependencies come from the global Koin context
 * through synchronized lazies, so none is resolved until it is first used.
 */
package pl.lornefen.mojabiedronka.fcm

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationCompat
import auth.AuthState
import auth.AuthStateProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import notifications.NotificationChannels
import notifications.PushChannel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import pl.lornefen.mojabiedronka.R
import pl.lornefen.mojabiedronka.presentation.flows.main.MainActivity
import push.NotificationType
import timber.log.Timber
import token.PushTokenRepository
import tracking.PushTracker
import utils.PushUtils
import java.util.Random
import java.util.concurrent.CancellationException

class BiedronkaFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val channelsLazy: Lazy<NotificationChannels> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val jobTrackerLazy: Lazy<PushTracker> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val tokenRepositoryLazy: Lazy<PushTokenRepository> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val authStateLazy: Lazy<AuthStateProvider> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * The injected lazies resolve through this, so Koin must already be started when any of them
     * is first read.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onMessageReceived(message: RemoteMessage) {
        // Inside with, members of NotificationChannels such as start and manager are called
        // unqualified. start runs before the data check, so it also runs for messages with no
        // data.
        with(channelsLazy.value) {
            start()

            val data = message.data

            // Messages without a data payload post no notification and are not tracked.
            if (!data.isNullOrEmpty()) {
                val bundle = Bundle()

                val title = data["title"]
                val body = data["message"]
                val thumbnail = data["thumbnail_url"]
                // If notification_id is "42", the notification is posted as 42, and a later push
                // with the same id replaces it. If the field is absent, a random id is chosen
                // further down.
                val notificationId = data["notification_id"]?.toInt()

                // MainActivity receives these extras. link_data may be null when the field is
                // absent.
                bundle.putString("link_data", data["link_data"])
                bundle.putBoolean("is_push", true)

                val nb = NotificationCompat.Builder(this@BiedronkaFirebaseMessagingService, PushChannel.ID)
                nb.setSmallIcon(R.drawable.ic_logo)
                // A random request code gives each push its own PendingIntent, so FLAG_UPDATE_CURRENT
                // never gives one push another's extras.
                val uniqueID = Random().nextInt()

                val intent = Intent(this@BiedronkaFirebaseMessagingService, MainActivity::class.java)
                if (!bundle.isEmpty) {
                    intent.putExtras(bundle)
                }

                val pendingIntent =
                    PendingIntent.getActivity(this@BiedronkaFirebaseMessagingService,
                        uniqueID,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                nb.setContentIntent(pendingIntent)
                nb.setAutoCancel(true)
                nb.setPriority(NotificationCompat.PRIORITY_HIGH)
                nb.setContentTitle(title)

                // Only a missing thumbnail_url key selects the text style. An empty value still
                // takes the picture branch, with a null bitmap.
                if (thumbnail != null) {
                    try {
                        val bitmap = if (thumbnail.isEmpty()) {
                            null
                        } else {
                            // runBlocking holds onMessageReceived until the download finishes, so
                            // the notification is posted with its image already set.
                            runBlocking(Dispatchers.IO) {
                                PushUtils.downloadBitmap(this@BiedronkaFirebaseMessagingService, thumbnail)
                            }
                        }

                        val s = NotificationCompat.BigPictureStyle()
                        s.bigPicture(bitmap)

                        // 1x1 placeholder used as the large icon of the expanded notification
                        val placeholderIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        s.bigLargeIcon(placeholderIcon)

                        if (body != null) {
                            s.setSummaryText(body)
                            nb.setContentText(body)
                        }

                        nb.setLargeIcon(bitmap)
                        nb.setStyle(s)
                    } catch (e: Exception) {
                        Timber.b(e)
                    }
                } else {
                    // With no body, the notification shows only its title.
                    if (body != null) {
                        val m = NotificationCompat.BigTextStyle()
                        m.bigText(body)
                        nb.setStyle(m)
                        nb.setContentText(body)
                    }
                }

                val id = notificationId ?: Random().nextInt()
                manager.notify(id, nb.build())

                // The tracker is reached only after notify. Its work is launched in the tracker's
                // own scope so this method does not wait for it, and onDestroy cancels that scope.
                val receivedTracker = jobTrackerLazy.value.receivedTracker
                Timber.g()
                receivedTracker.scope.launch {
                    receivedTracker.track()
                }

                val linkType = data["link_type"]

                try {
                    // Throws for link types that are not known
                    linkType?.uppercase()?.let {
                        NotificationType.valueOf(it)
                    }
                } catch (t: IllegalArgumentException) {
                    Timber.h(t, "Unknown notification type=$linkType")
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onNewToken(refreshedToken: String) {
        Timber.tag("FCM").a("Refresh token received")

        // If push is unavailable, the refreshed token is not registered.
        if (PushUtils.isPushAvailable(this)) {
            // The scope is created for each token and is not tied to the service, so onDestroy
            // does not cancel this work.
            CoroutineScope(Dispatchers.Default).launch {
                val authState = authStateLazy.value.currentState()

                // Tokens refreshed while the user is logged out are dropped here.
                if (authState !is AuthState.LoggedIn) {
                    return@launch
                }

                try {
                    tokenRepositoryLazy.value.registerToken(refreshedToken)
                } catch (t: Throwable) {
                    // Cancellation is rethrown so that coroutine cancellation still propagates.
                    // Every other failure of registerToken is swallowed.
                    if (t is CancellationException) {
                        throw t
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading jobTrackerLazy here resolves the tracker even if no message was ever received.
        jobTrackerLazy.value.trackers.forEach { it.scope.cancel() }
    }
}
