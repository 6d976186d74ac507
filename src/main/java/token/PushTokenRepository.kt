/*
 * Keeps only the latest push token; apply writes to disk in the background.
 */
package token

import android.content.SharedPreferences

class PushTokenRepository(private val preferences: SharedPreferences) {
    fun registerToken(token: String) = preferences.edit().putString("push_token", token).apply()
}
