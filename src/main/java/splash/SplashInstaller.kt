package splash

import android.app.Activity
import pl.lornefen.mojabiedronka.R

/**
 * The activity starts in the splash theme from the manifest; install() puts the app's own theme
 * in place, before super.onCreate inflates anything.
 */
open class SplashInstaller(private val activity: Activity) {
    fun install() = activity.setTheme(R.style.AppTheme)
}
