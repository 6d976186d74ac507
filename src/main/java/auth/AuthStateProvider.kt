/*
 * Reads the session key from the shared preferences on every call, so a session written or removed
 * elsewhere changes the answer at once.
 */
package auth

import android.content.SharedPreferences

/** The user is logged in while a session is kept in the app's preferences. */
class AuthStateProvider(private val preferences: SharedPreferences) {
    fun currentState(): AuthState =
        if (preferences.getString(SESSION_KEY, null) != null) AuthState.LoggedIn else AuthState.LoggedOut

    companion object {
        const val SESSION_KEY = "session"
    }
}
