/*
 * Names the app's screens for the storybook browser.
 */
package pl.lornefen.mojabiedronka.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.futuremind.storybook.StorybookProvider
import links.LinkHandler
import pl.lornefen.mojabiedronka.presentation.flows.main.MainScreen
import ui.SnackbarMessages
import ui.UpdateScreenContent

class AppStorybook : StorybookProvider {
    /**
     * The main screen gets its own remembered, empty message and link holders, so the preview
     * shows no snackbar or link.
     */
    override fun components(): Map<String, @Composable () -> Unit> = mapOf(
        "Main screen" to { MainScreen(remember { SnackbarMessages() }, remember { LinkHandler() }) },
        "Update screen" to UpdateScreenContent.content,
    )
}
