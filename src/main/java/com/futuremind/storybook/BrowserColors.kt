package com.futuremind.storybook

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import java.io.Serializable

/** The browser's colours; serializable, so that a Bundle can save them. */
data class BrowserColors(val dark: Boolean) : Serializable

object W3 {
    fun a_2() = BrowserColors(dark = false)
}

object Z3 {
    object c_2 {
        @Composable
        fun a(colors: BrowserColors, content: @Composable () -> Unit) =
            MaterialTheme(if (colors.dark) darkColorScheme() else lightColorScheme(), content = content)
    }
}
