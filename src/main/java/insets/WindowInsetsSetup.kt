package insets

import androidx.core.view.WindowCompat

typealias WindowInsetsSetup = WindowCompat
