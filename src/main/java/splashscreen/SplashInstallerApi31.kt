package splashscreen

import android.app.Activity
import splash.SplashInstaller

class SplashInstallerApi31(activity: Activity) : SplashInstaller(activity)
