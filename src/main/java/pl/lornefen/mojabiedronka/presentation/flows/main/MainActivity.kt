/*
 * Entry activity that, on creation, picks and applies the app language and night mode, sets the
 * Compose MainScreen with the injected snackbar and link handlers, then handles start-up extras. A
 * resource id passed as a snackbar extra is shown once through a job in the snackbar scope.
 * handleIntent runs both at creation and for each new intent: it tracks push campaigns and hands
 * encoded link data to the link handler's scope.
 */
package pl.lornefen.mojabiedronka.presentation.flows.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.text.intl.LocaleList
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import campaigns.CampaignEvent
import campaigns.CampaignTracker
import kotlinx.coroutines.launch
import language.AppLanguage
import language.LanguageSettings
import links.LinkHandler
import links.LinkHandlingJob
import org.koin.android.ext.android.inject
import settings.AppSettings
import ui.SnackbarMessageJob
import ui.SnackbarMessages

/**
 * Główna aktywność aplikacji.
 * 
 * Zarządza:
 * - Splash screen
 * - Zmianą motywu (Dark/Light)
 * - Zmianą języka
 * - Deep linking (obsługa intencji)
 */
class MainActivity : AppCompatActivity() {


    /**
     * ustawienia aplikacji (motyw, język)
     */
    private val settings by inject<AppSettings>()
    
    /**
     * obsługa komunikatów snackbar
     */
    private val messages by inject<SnackbarMessages>()
    
    /**
     * obsługa linków
     */
    private val links by inject<LinkHandler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        val sdkInt = Build.VERSION.SDK_INT
        // Splash Screen
        installSplashScreen()
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires.
        super.onCreate(savedInstanceState)
        // ustawienie motywu i języka
        val appSettings = settings
        val languageSettings = appSettings.languages
        val localeImpl = AppCompatDelegate.getApplicationLocales()
        // An empty list means no per-app language has been set yet, so the device language is
        // tried.
        val noAppLocales = localeImpl.isEmpty()
        var selectedLanguage = languageSettings.defaultLanguage
        if (noAppLocales) {
            // brak języka aplikacji - próba użycia języka urządzenia
            val deviceLanguage = LocaleList.current.localeList[0].platformLocale.toLanguageTag()
            if (AppLanguage.isSupported(deviceLanguage)) {
                selectedLanguage = deviceLanguage
            }
        } else {
            // The full comma-separated tag list of app locales is checked as one string; if
            // unsupported, the default language stays.
            if (AppLanguage.isSupported(localeImpl.toLanguageTags())) {
                selectedLanguage = localeImpl.toLanguageTags()
            }
        }
        // Applied on every start, whichever branch chose it.
        LanguageSettings.applyLanguage(selectedLanguage)
        // domyślnie motyw systemowy (Android 10+) lub jasny
        val defaultNightMode = if (sdkInt > Build.VERSION_CODES.P) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else AppCompatDelegate.MODE_NIGHT_NO
        // A stored appAppearance value overrides this default.
        AppCompatDelegate.setDefaultNightMode(appSettings.preferences.getInt("appAppearance", defaultNightMode))
        // ustawienie edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // załadowanie widoku z Compose
        setContent {
            val linkHandler = links
            MainScreen(messages, linkHandler)
        }
        // obsługa ustawionej wcześniej wiadomości
        val startIntent = intent
        // getInt gives 0 when the key is absent, so resId is null only without extras; both cases
        // count as no message through NO_FLAGS.
        val resId: Int? = startIntent.extras?.getInt("Intent.snackMessage")
        // Removed so a later onCreate with this same intent does not show the message again.
        startIntent.removeExtra("Intent.snackMessage")
        if (resId != null && resId != NO_FLAGS) {
            val snackbarMessages = messages
            val message = SnackMessage.Resource(resId)
            snackbarMessages.scope.launch(block = SnackbarMessageJob(snackbarMessages, message, null))
        }
        // obsługa deep linkingu
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Obsługuje intencję (Deep Linking / Push Notifications).
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val extras = intent.extras
            // kampanie z powiadomień push
            if (extras != null && extras.getString("is_push") == "true") {
                val campaign = extras.getString("campaign_id")
                if (campaign != null) {
                    CampaignTracker.track(CampaignEvent(campaign))
                }
            }
            // Deep Linking
            val linkExtras = intent.extras
            if (linkExtras != null) {
                val encodedData = linkExtras.getString("link_data")
                if (encodedData != null) {
                    val linkHandler = links
                    // Link handling runs asynchronously in the handler's own scope.
                    linkHandler.scope.launch(block = LinkHandlingJob(encodedData, linkHandler, null))
                    // usunięcie danych by nie wykonywać dwa razy
                    this.intent.removeExtra("link_data")
                }
            }
        }
    }

    companion object {
        /** Flaga dla stanu braku wiadomości SnackBar */
        const val NO_FLAGS: Int = 0
    }
}
