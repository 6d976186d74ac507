/*
 * Opens a Compose browser for the class name passed in the launching Intent. Callers build that
 * Intent with the companion getIntent, which stores the name under the key that onCreate reads.
 * onCreate stops at once if the name is missing, then hosts StorybookBrowser inside
 * StorybookTheme, and both share one saved color state.
 */
package com.futuremind.storybook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

public class StorybookActivity : ComponentActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both a null extras Bundle and a missing key lead to the throw, so starting this activity
        // with a plain Intent crashes it during creation.
        val showkaseClassNameFromIntent: String = intent.extras?.getString("SHOWKASE_CLASS_KEY")
            ?: throw RuntimeException("Missing key in bundle. Please start this activity by using the " +
                "intent returned by the StorybookActivity.getIntent(...) method.")

        setContent {
            // rememberSaveable keeps the color state across configuration changes. The theme and
            // the browser get the same state object, so any value written to it through the
            // browser also re-themes the screen.
            val showkaseBrowserColors = rememberSaveable { mutableStateOf(BrowserColors.default()) }

            StorybookTheme(showkaseBrowserColors.value) {
                StorybookBrowser(
                    activity = this@StorybookActivity,
                    showkaseClassName = showkaseClassNameFromIntent,
                    showkaseBrowserColors = showkaseBrowserColors,
                )
            }
        }
    }

    public companion object {
        /**
         * The extra key must match the one onCreate reads, or onCreate throws.
         */
        public fun getIntent(context: Context, showkaseClassName: String): Intent =
            Intent(context, StorybookActivity::class.java).putExtra("SHOWKASE_CLASS_KEY", showkaseClassName)
    }
}
