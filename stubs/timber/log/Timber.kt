// Stand-in for the Timber logging library: only the members this app calls, logging through android.util.Log.
package timber.log

import android.util.Log

/**
 * Always logs; Timber logs only through planted trees.
 */
object Timber {
    private const val TAG = "App"

    class Tree(private val tag: String) {
        fun a(message: String) = Log.d(tag, message)
    }

    fun tag(tag: String) = Tree(tag)

    fun b(t: Throwable) = Log.e(TAG, t.message, t)

    fun g() = Log.d(TAG, "")

    fun h(t: Throwable, message: String) = Log.w(TAG, message, t)
}
