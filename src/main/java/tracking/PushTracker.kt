/*
 * Counts push events per key in preferences; each Tracker adds one to its own key.
 */
package tracking

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Counts push events in the app's preferences. */
class PushTracker(preferences: SharedPreferences) {
    class Tracker(private val preferences: SharedPreferences, private val key: String) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Locking on the shared preferences makes read and write one step, so two concurrent calls
         * add two, not one.
         */
        suspend fun track() = synchronized(preferences) {
            preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply()
        }
    }

    val receivedTracker = Tracker(preferences, "push_received")
    val trackers = listOf(receivedTracker)
}
