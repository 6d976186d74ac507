/*
 * Every test class runs inside the App, whose onCreate starts Koin.
 */
package pl.lornefen.mojabiedronka

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app as Robolectric starts it; its Koin graph is stopped after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val app: App = ApplicationProvider.getApplicationContext()

    /**
     * Resolves T from the running Koin graph; an undeclared type throws.
     */
    inline fun <reified T : Any> inject(): T = GlobalContext.get().get()

    /**
     * Int extras stay ints; every other value is sent as its string, so true arrives as text.
     */
    fun <T : Activity> start(activity: Class<T>, extras: Map<String, Any> = emptyMap()) = Robolectric.buildActivity(activity,
        Intent(app, activity).apply { extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, "$v") } }).setup()

    /**
     * Without stopKoin the next test's App.onCreate would fail starting Koin again.
     */
    @After
    fun stop() = stopKoin()
}
