/*
 * Holds the default language tag and applies a comma-separated tag list as the app's locales
 * through AppCompat.
 */
package language

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

class LanguageSettings {
    val defaultLanguage = "pl"

    companion object {
        fun applyLanguage(tag: String) = AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag))
    }
}
