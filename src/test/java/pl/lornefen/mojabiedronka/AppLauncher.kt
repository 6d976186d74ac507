/*
 * Runs one part of the app under Robolectric, chosen by the launch system property, and prints
 * what followed. The first ;-separated part picks a data push, a new token or an activity; the
 * rest are key=value pairs used as push data or intent extras. It then prints screen texts,
 * started activities, notifications with their tap extras, tracked campaigns and all preferences.
 */
package pl.lornefen.mojabiedronka

import android.app.NotificationManager
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import campaigns.CampaignTracker
import com.futuremind.storybook.StorybookActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.lornefen.mojabiedronka.fcm.BiedronkaFirebaseMessagingService
import pl.lornefen.mojabiedronka.presentation.flows.main.AppUpdateActivity
import pl.lornefen.mojabiedronka.presentation.flows.main.MainActivity
import settings.AppSettings

/** Starts a component as the README says and prints what it shows. Runs only when named. */
class AppLauncher : AppTest() {
    @Test
    fun launch() {
        // For example, -Dlaunch=push;title=Sale sends a push with one key; with no property the
        // main activity starts.
        val args = System.getProperty("launch", "main").split(";")
        // Splits at the first =, so values may hold =.
        val pairs = args.drop(1).associate { it.substringBefore("=") to it.substringAfter("=") }
        val preferences = inject<AppSettings>().preferences
        val service by lazy { Robolectric.buildService(BiedronkaFirebaseMessagingService::class.java).create().get() }
        when (args[0]) {
            "push" -> service.onMessageReceived(RemoteMessage(Bundle().apply { pairs.forEach { (k, v) -> putString(k, v) } }))
            "token" -> service.onNewToken(args[1]).also { Thread.sleep(1000) }
            else -> {
                val activity = mapOf("main" to MainActivity::class.java, "update" to AppUpdateActivity::class.java,
                    "storybook" to StorybookActivity::class.java).getValue(args[0])
                // A value like @string/update_message becomes that resource's Int ID, or 0 if
                // unknown, which start puts as an int extra.
                start(activity, pairs.mapValues { (_, v) ->
                    if (v.startsWith("@")) app.resources.getIdentifier(v.drop(1), null, app.packageName) else v
                })
                System.getProperty("click")?.let { compose.onNodeWithText(it).performClick() }
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(Text), true).fetchSemanticsNodes()
                    .forEach { println("screen: ${it.config[Text].joinToString()}") }
            }
        }
        // nextStartedActivity pops one intent and gives null when none are left, ending the
        // sequence.
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("started: $it") }
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .forEach { println("notification: ${it.extras}\ntap: ${shadowOf(it.contentIntent).savedIntent.extras}") }
        println("campaigns tracked: ${CampaignTracker.tracked}\npreferences: ${preferences.all}")
    }
}
