/*
 * An update prompt whose button opens this package's store page, held as a composable value so the
 * storybook can list it directly, with padding that keeps it clear of system bars.
 */
package ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.lornefen.mojabiedronka.R

object UpdateScreenContent {
    val content: @Composable () -> Unit = {
        val context = LocalContext.current
        Column(Modifier.safeDrawingPadding().padding(24.dp)) {
            Text(stringResource(R.string.update_message))
            // The market scheme needs a store app; with none installed startActivity throws
            // ActivityNotFoundException.
            Button(onClick = {
                val store = Uri.parse("market://details?id=${context.packageName}")
                context.startActivity(Intent(Intent.ACTION_VIEW, store))
            }) { Text(stringResource(R.string.update_button)) }
        }
    }
}
