package analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.contentcards.BrazeBannerHandler
import app.contentcards.ContentCardsRepository
import app.resources.ResourceProvider
import app.user.UserInfoProvider
import errors.ErrorReporter2
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Braze takes a rider's events only once the rider is signed in, and only the events it maps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrazeServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val nonFatals = mutableListOf<NonFatalError>()

    private val errors = object : ErrorReporter2 {
        override fun reportFatal(fatalError: FatalError) = Unit
        override fun reportNonFatal(nonFatalError: NonFatalError) {
            nonFatals += nonFatalError
        }
    }

    private val signedOut = object : UserInfoProvider {
        override val userId: String? = null
        override fun getPhoneNumber(): String? = null
        override fun hasPhone() = false
        override fun getEmail(): String? = null
    }

    private fun braze() = BrazeService(
        app,
        app,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourceProvider::class.java)) { _, m, _ -> error("unused: ${m.name}") } as ResourceProvider,
        signedOut,
        errors,
        ContentCardsRepository(app, errors),
        BrazeBannerHandler { error("unused") },
        scope,
        Dispatchers.Unconfined,
    )

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun anEventBeforeSignInIsReportedAndNotSent() {
        braze().track(LogInEvent())

        val reported = nonFatals.single()
        assertTrue(reported is NonFatalError.NotAuthenticatedBrazeEvent)
        assertTrue(reported.toString(), reported.toString().contains("log_in"))
    }

    @Test
    fun anEventBrazeDoesNotMapIsRefused() {
        val braze = braze()
        val event = RideIdEvent("ride-1")

        assertFalse(braze.isSupported(event))
        assertThrows(IllegalArgumentException::class.java) { braze.track(event) }
        assertTrue(nonFatals.isEmpty())
    }
}
