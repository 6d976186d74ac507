/*
 * Opens the private app_settings preferences file that Koin shares with the token, auth and
 * tracking classes.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import language.LanguageSettings

class AppSettings(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    val languages = LanguageSettings()
}
