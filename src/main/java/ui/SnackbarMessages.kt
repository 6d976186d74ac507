/*
 * One channel joins message senders to the main screen's snackbar loop; the scope runs senders on
 * the main thread.
 */
package ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import pl.lornefen.mojabiedronka.presentation.flows.main.SnackMessage

/** Messages waiting for the main screen's snackbar. */
class SnackbarMessages {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Unlimited: messages sent early wait in order.
     */
    val queue = Channel<SnackMessage>(Channel.UNLIMITED)
}
