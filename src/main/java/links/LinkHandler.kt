/*
 * Publishes the last link as Compose state, so screens reading current recompose on change; its
 * main-thread scope outlives a failed child.
 */
package links

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The link the app was last asked to open. */
class LinkHandler {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var current by mutableStateOf<Uri?>(null)
}
