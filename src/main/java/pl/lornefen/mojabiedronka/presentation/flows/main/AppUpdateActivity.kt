/*
 * Activity showing the update screen: it draws edge to edge and sets its Compose content from
 * UpdateScreenContent.
 */
package pl.lornefen.mojabiedronka.presentation.flows.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import ui.UpdateScreenContent

class AppUpdateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent(content = UpdateScreenContent.content)
    }

}
