package intl

import android.content.res.Resources
import java.util.Locale

/** The device's locales. */
class PlatformLocales(val locales: List<PlatformLocale>) {
    class PlatformLocale(val platformLocale: Locale)

    companion object {
        fun current(): PlatformLocales {
            val list = Resources.getSystem().configuration.locales
            return PlatformLocales((0 until list.size()).map { PlatformLocale(list[it]) })
        }
    }
}
