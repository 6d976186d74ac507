/*
 * Lists each preview of a StorybookProvider under its name in one scrolling column, below a button
 * that flips the colours; the choice goes back into the caller's MutableState, which applies and
 * keeps it.
 */
package com.futuremind.storybook

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun StorybookBrowser(activity: ComponentActivity, showkaseClassName: String, showkaseBrowserColors: MutableState<BrowserColors>) {
    // Built by reflection once per class name; a class that is not a StorybookProvider fails the
    // cast.
    val provider = remember(showkaseClassName) {
        activity.classLoader.loadClass(showkaseClassName).getDeclaredConstructor().newInstance() as StorybookProvider
    }
    val dark = showkaseBrowserColors.value.dark
    Column(Modifier.background(MaterialTheme.colorScheme.background).verticalScroll(rememberScrollState())) {
        Button(onClick = { showkaseBrowserColors.value = BrowserColors(!dark) }) {
            Text(if (dark) "Light colours" else "Dark colours")
        }
        provider.components().forEach { (name, content) ->
            Text(name, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
            // A fixed 400 dp gives each preview a bounded height inside the scrolling column.
            Box(Modifier.height(400.dp)) { content() }
        }
    }
}
