/*
 * Shows the app name and the last link, and drains the shared snackbar queue into a SnackbarHost
 * for as long as the screen is composed.
 */
package pl.lornefen.mojabiedronka.presentation.flows.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import links.LinkHandler
import pl.lornefen.mojabiedronka.R
import ui.SnackbarMessages

@Composable
fun MainScreen(messages: SnackbarMessages, links: LinkHandler) {
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on messages, the loop restarts only for a new queue; showSnackbar suspends until
    // dismissal, so queued messages appear one at a time, in order.
    LaunchedEffect(messages) {
        for (message in messages.queue) {
            when (message) {
                is SnackMessage.Resource -> snackbarHostState.showSnackbar(context.getString(message.resId))
            }
        }
    }
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(Modifier.padding(padding).padding(24.dp)) {
            Text(stringResource(R.string.app_name))
            // Reading current subscribes this text to LinkHandler, so a new link recomposes it;
            // null shows nothing.
            links.current?.let { Text(it.toString()) }
        }
    }
}
