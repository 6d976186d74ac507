package compat

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

object CompatDelegate {
    class ApplicationLocales(val impl: LocaleListCompat)

    fun getApplicationLocales() = ApplicationLocales(AppCompatDelegate.getApplicationLocales())

    fun setDefaultNightMode(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)
}
