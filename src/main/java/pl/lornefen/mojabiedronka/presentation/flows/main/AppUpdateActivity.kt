package pl.lornefen.mojabiedronka.presentation.flows.main

import android.os.Bundle
import compat.CompatActivity
import contenthost.setContent
import insets.WindowInsetsSetup
import ui.UpdateScreenContent

class AppUpdateActivity : CompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws edge to edge, so the screen itself must handle system bar insets.
        WindowInsetsSetup.setDecorFitsSystemWindows(window, false)
        setContent(UpdateScreenContent.content)
    }

}
