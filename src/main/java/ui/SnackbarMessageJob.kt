/*
 * A suspend function object that, run in a coroutine, sends one message to the queue the main
 * screen drains.
 */
package ui

import kotlinx.coroutines.CoroutineScope
import pl.lornefen.mojabiedronka.presentation.flows.main.SnackMessage
import kotlin.coroutines.Continuation

/** Hands one message to the snackbar queue. */
class SnackbarMessageJob(
    private val messages: SnackbarMessages,
    private val message: SnackMessage,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The queue is unlimited, so send never suspends.
     */
    override suspend fun invoke(scope: CoroutineScope) = messages.queue.send(message)
}
