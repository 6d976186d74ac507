/*
 * A suspend function object that, run in a coroutine, decodes the stored link data and publishes
 * it through LinkHandler's Compose state.
 */
package links

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Decodes link_data, a percent-encoded URI, and hands the link on; blank data is ignored. */
class LinkHandlingJob(
    private val encodedData: String,
    private val handler: LinkHandler,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (encodedData.isNotBlank()) {
            handler.current = Uri.parse(Uri.decode(encodedData))
        }
    }
}
