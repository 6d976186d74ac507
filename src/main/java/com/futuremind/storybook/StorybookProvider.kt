/*
 * The contract StorybookBrowser loads by class name: names mapped to composable previews.
 */
package com.futuremind.storybook

import androidx.compose.runtime.Composable

/** The components that the storybook shows, by name; made with its no-argument constructor. */
interface StorybookProvider {
    fun components(): Map<String, @Composable () -> Unit>
}
