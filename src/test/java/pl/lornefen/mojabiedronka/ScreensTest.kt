/*
 * Checks the update screen's store button and the storybook activity: its listed screens, the
 * colour choice surviving recreation, and a missing class key.
 */
package pl.lornefen.mojabiedronka

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.futuremind.storybook.StorybookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.lornefen.mojabiedronka.presentation.AppStorybook
import pl.lornefen.mojabiedronka.presentation.flows.main.AppUpdateActivity

class ScreensTest : AppTest() {
    @Test
    fun updateScreenOpensTheStorePage() {
        start(AppUpdateActivity::class.java)
        compose.onNodeWithText(app.getString(R.string.update_message)).assertExists()
        // Matches text literally, so update_button must read Update in the test locale.
        compose.onNodeWithText("Update").performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The store page is addressed by this app's package name.
        assertEquals("market://details?id=pl.lornefen.mojabiedronka", started.dataString)
    }

    @Test
    fun storybookShowsTheAppScreensAndKeepsTheChosenColours() {
        // getIntent carries the provider's class name, which the browser loads by reflection.
        val intent = StorybookActivity.getIntent(app, AppStorybook::class.java.name)
        val controller = Robolectric.buildActivity(StorybookActivity::class.java, intent).setup()
        compose.onNodeWithText("Update screen").assertExists()
        // So the main screen preview is composed too.
        compose.onNodeWithText(app.getString(R.string.app_name)).assertExists()
        compose.onNodeWithText("Dark colours").performClick()
        // recreate goes through saved state, so the dark choice must outlive it and the button
        // then offers light colours.
        controller.recreate()
        compose.onNodeWithText("Light colours").assertExists()
    }

    @Test
    fun storybookWithoutTheClassKeyThrows() {
        val error = assertThrows(RuntimeException::class.java) { start(StorybookActivity::class.java) }
        assertTrue(error.message!!.contains("StorybookActivity.getIntent"))
    }
}
