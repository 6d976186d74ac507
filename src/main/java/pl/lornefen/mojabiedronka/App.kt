/*
 * Starts Koin once per process; one AppSettings owns the preferences file that the token, auth and
 * tracking classes share, and Room builds a single app.db.
 */
package pl.lornefen.mojabiedronka

import android.app.Application
import androidx.room.Room
import auth.AuthStateProvider
import links.LinkHandler
import notifications.NotificationChannels
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import pl.lornefen.mojabiedronka.infrastructure.database.AppDatabase
import settings.AppSettings
import token.PushTokenRepository
import tracking.PushTracker
import ui.SnackbarMessages

/** Everything the app injects. */
val appModule = module {
    single { AppSettings(androidContext()) }
    single { SnackbarMessages() }
    single { LinkHandler() }
    single { NotificationChannels(androidContext()) }
    // factory, so each get makes a new PushTracker with its own trackers and scope.
    factory { PushTracker(get<AppSettings>().preferences) }
    single { PushTokenRepository(get<AppSettings>().preferences) }
    single { AuthStateProvider(get<AppSettings>().preferences) }
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "app.db").build() }
}

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // A second startKoin in the same process throws, which is why AppTest stops Koin after
        // each test.
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }
}
