package pl.lornefen.mojabiedronka.presentation.flows.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import contenthost.setContent
import insets.WindowInsetsSetup
import ui.UpdateScreenContent

class AppUpdateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws edge to edge, so the screen itself must handle system bar insets.
        WindowInsetsSetup.setDecorFitsSystemWindows(window, false)
        setContent(UpdateScreenContent.content)
    }

}
