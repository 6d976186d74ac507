package contenthost

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.activity.compose.setContent as setComposeContent

fun ComponentActivity.setContent(content: @Composable () -> Unit) = setComposeContent(content = content)
