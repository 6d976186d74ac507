/*
 * Checks a language tag against the two tags the app supports.
 */
package language

object AppLanguage {
    private val languages = listOf("pl", "en")

    /** Exact match only: a list of several tags is not a supported language. */
    fun isSupported(tag: String): Boolean = tag in languages
}
