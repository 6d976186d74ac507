/*
 * Starts MainActivity under Robolectric with chosen extras and checks what it applies: theme and
 * night mode, app language, snackbar messages, links and push campaign tracking.
 */
package pl.lornefen.mojabiedronka

import android.app.LocaleManager
import android.content.Intent
import android.os.LocaleList
import android.os.Looper.getMainLooper
import android.util.TypedValue
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.onNodeWithText
import campaigns.CampaignEvent
import campaigns.CampaignTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.lornefen.mojabiedronka.infrastructure.database.AppDatabase
import pl.lornefen.mojabiedronka.presentation.flows.main.MainActivity
import settings.AppSettings

class MainActivityTest : AppTest() {
    /**
     * Extras go through AppTest.start, so Int values stay ints and all others become strings.
     */
    private fun start(vararg extras: Pair<String, Any>) = start(MainActivity::class.java, mapOf(*extras))

    @Test
    fun appStartsAndShowsTheMainScreenInTheAppThemeAndNightMode() {
        val activity = start().get()
        inject<AppDatabase>()
        compose.onNodeWithText(app.getString(R.string.app_name)).assertExists()
        val background = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.windowBackground, it, true) }
        // The theme in effect must not use the logo as its window background.
        assertNotEquals(R.drawable.ic_logo, background.resourceId)
        // With no stored appearance, night mode follows the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // MODE_NIGHT_NO keeps the configuration: no recreation.
        inject<AppSettings>().preferences.edit().putInt("appAppearance", AppCompatDelegate.MODE_NIGHT_NO).commit()
        start()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun languageComesFromTheAppLocaleThenTheDeviceThenTheDefault() {
        // Sets the system's per-app locales, starts the activity and returns the locales it
        // applied.
        fun chosen(appLocales: String): String {
            app.getSystemService(LocaleManager::class.java).applicationLocales = LocaleList.forLanguageTags(appLocales)
            start()
            return AppCompatDelegate.getApplicationLocales().toLanguageTags()
        }
        assertEquals("en", chosen("en"))
        // en,pl is not one supported tag, and the device locale before setQualifiers is not a bare
        // en, as the empty case shows, so the default pl wins.
        assertEquals("pl", chosen("en,pl"))
        assertEquals("pl", chosen(""))
        RuntimeEnvironment.setQualifiers("en")
        // With the device locale set to en, it is supported and chosen.
        assertEquals("en", chosen(""))
    }

    @Test
    fun snackMessageShowsItsStringAndZeroShowsNothing() {
        val message = app.getString(R.string.update_message)
        // 0 is no string resource, so nothing shows.
        start("Intent.snackMessage" to 0)
        compose.onNodeWithText(message).assertDoesNotExist()
        val activity = start("Intent.snackMessage" to R.string.update_message).get()
        compose.onNodeWithText(message).assertExists()
        // The handled extra is removed, so the same intent cannot show the message twice.
        assertFalse(activity.intent.hasExtra("Intent.snackMessage"))
    }

    @Test
    fun linkDataIsDecodedAndShownFromStartAndNewIntents() {
        val controller = start("link_data" to "https%3A%2F%2Fshop.example%2Foffer%3Fid%3D7")
        compose.onNodeWithText("https://shop.example/offer?id=7").assertExists()
        assertFalse(controller.get().intent.hasExtra("link_data"))
        // Blank data keeps the earlier link, matching LinkHandlingJob's isNotBlank check.
        controller.newIntent(Intent().putExtra("link_data", " "))
        compose.onNodeWithText("https://shop.example/offer?id=7").assertExists()
        controller.newIntent(Intent().putExtra("link_data", "app%3A%2F%2Fcoupons"))
        // Compose's snapshot manager may be bound to an earlier test's main thread.
        shadowOf(getMainLooper()).idle()
        Snapshot.sendApplyNotifications()
        compose.onNodeWithText("app://coupons").assertExists()
    }

    @Test
    fun pushCampaignIsTrackedOnlyForPushes() {
        // tracked is a process-wide list, so earlier tests may have filled it.
        CampaignTracker.tracked.clear()
        start("campaign_id" to "a")
        // Only the start marked as a push tracks its campaign; is_push arrives as the string true.
        start("is_push" to "true", "campaign_id" to "b")
        assertEquals(listOf(CampaignEvent("b")), CampaignTracker.tracked)
    }
}
