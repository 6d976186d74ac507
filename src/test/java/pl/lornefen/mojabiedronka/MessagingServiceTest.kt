/*
 * Drives the push service with data messages and new tokens, then checks posted notifications,
 * their tap intents and the shared preferences, polling where work finishes in the background.
 */
package pl.lornefen.mojabiedronka

import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.os.Bundle
import auth.AuthStateProvider
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import notifications.PushChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pl.lornefen.mojabiedronka.fcm.BiedronkaFirebaseMessagingService
import settings.AppSettings
import java.net.InetSocketAddress

class MessagingServiceTest : AppTest() {
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private fun service() = Robolectric.buildService(BiedronkaFirebaseMessagingService::class.java).create()
    /**
     * A var, so the token test can replace a destroyed service.
     */
    private var controller = service()
    private val preferences = inject<AppSettings>().preferences

    private fun receive(vararg data: Pair<String, String>) =
        controller.get().onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))

    private fun extras(id: Int) = notifications.getNotification(id).extras

    /**
     * Checks up to 50 times, sleeping 100 ms after each miss, so about five seconds; gives false
     * if never met.
     */
    private fun waitFor(condition: () -> Boolean) = (1..50).any { condition() || run { Thread.sleep(100); false } }

    @Test
    fun dataMessagesPostNotificationsThatOpenTheLinkByIdOrNew() {
        // An unknown link_type is only logged; the notification is still posted under ID 7.
        receive("title" to "Sale", "message" to "Half price", "link_data" to "a%3A%2F%2Fb", "notification_id" to "7", "link_type" to "odd")
        val notification = notifications.getNotification(7)
        assertEquals(PushChannel.ID, notification.channelId)
        assertEquals("Sale", extras(7).getString(Notification.EXTRA_TITLE))
        assertEquals("Half price", extras(7).getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertTrue(tap.component!!.className.endsWith(".MainActivity"))
        // The tap intent carries link_data still encoded; MainActivity decodes it.
        assertEquals("a%3A%2F%2Fb", tap.getStringExtra("link_data"))
        // is_push lets MainActivity track the campaign only for push launches.
        assertTrue(tap.getBooleanExtra("is_push", false))
        assertTrue(ShadowLog.getLogs().any { it.msg == "Unknown notification type=odd" })
        // push_received is counted in the background, hence the wait.
        assertTrue(waitFor { preferences.getInt("push_received", 0) == 1 })
        receive()
        receive("title" to "B", "notification_id" to "7")
        receive("title" to "C")
        receive("title" to "D")
        // B reuses ID 7, so the empty receive, C and D add two notifications together.
        assertEquals(3, notifications.size())
        assertEquals("B", extras(7).getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun thumbnailGivesABigPictureWhetherItDownloadsOrNot() {
        val png = app.resources.openRawResource(R.drawable.ic_logo).readBytes()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
        server.start()
        receive("message" to "M", "notification_id" to "1", "thumbnail_url" to "http://127.0.0.1:${server.address.port}/a.png")
        // Stopping right after the first receive still leaves ID 1 with a picture, so the download
        // ends before onMessageReceived returns.
        server.stop(0)
        receive("notification_id" to "2", "thumbnail_url" to "")
        // Nothing serves port 1, so ID 3 gets no picture yet keeps the big-picture style.
        receive("notification_id" to "3", "thumbnail_url" to "http://127.0.0.1:1/a.png")
        assertEquals(48, extras(1).getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)!!.width)
        assertEquals("M", extras(1).getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())
        for (id in 1..3) assertEquals(Notification.BigPictureStyle::class.java.name, extras(id).getString(Notification.EXTRA_TEMPLATE))
        assertNull(extras(3).getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java))
    }

    @Test
    fun newTokenIsRegisteredOnlyWhenPushIsAvailableAndTheUserIsLoggedInAndANewServiceStillTracksAfterDestroy() {
        controller.get().onNewToken("logged-out")
        // Gives the logged-out attempt time to finish before the session appears.
        Thread.sleep(500)
        // commit writes at once, so AuthStateProvider now reports LoggedIn.
        preferences.edit().putString(AuthStateProvider.SESSION_KEY, "s").commit()
        // With notifications disabled, push counts as unavailable.
        notifications.setNotificationsEnabled(false)
        controller.get().onNewToken("no-push")
        assertNull(preferences.getString("push_token", null))
        notifications.setNotificationsEnabled(true)
        controller.get().onNewToken("token")
        assertTrue(waitFor { preferences.getString("push_token", null) == "token" })
        // A new service must still count pushes once the old one is destroyed.
        controller.destroy()
        controller = service()
        receive("title" to "A")
        assertTrue(waitFor { preferences.getInt("push_received", 0) == 1 })
    }
}
