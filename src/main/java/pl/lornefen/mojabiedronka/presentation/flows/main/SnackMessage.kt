/*
 * Messages the main screen's snackbar can show; Resource holds a string resource ID.
 */
package pl.lornefen.mojabiedronka.presentation.flows.main

sealed class SnackMessage {
    data class Resource(val resId: Int) : SnackMessage()
}
