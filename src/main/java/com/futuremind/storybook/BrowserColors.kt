/*
 * Keeps the storybook browser's light or dark choice as a small value and turns it into a Material
 * 3 colour scheme around the content.
 */
package com.futuremind.storybook

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import java.io.Serializable

/** The browser's colours; serializable, so that a Bundle can save them. */
data class BrowserColors(val dark: Boolean) : Serializable {
    companion object {
        /**
         * Starts light; the browser toggles by storing a new instance.
         */
        fun default() = BrowserColors(dark = false)
    }
}

/** Applies the browser's colours around its content. */
@Composable
fun StorybookTheme(colors: BrowserColors, content: @Composable () -> Unit) =
    MaterialTheme(if (colors.dark) darkColorScheme() else lightColorScheme(), content = content)
