package login

import analytics.AnalyticsEvent
import analytics.BrazeUserProfile
import analytics.EventTracker
import analytics.GoogleSignInSuccessEvent
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.test.core.app.ApplicationProvider
import apicall.LoggingParams
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.login.PhoneNumber2
import app.login.SharedPreferencesLastLoginStore
import app.login.SignInProvider
import app.user.UserInfoRouter
import app.user.UserSettings
import io.bratavo.voi.backend.BackendTestRig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.RemoteValuesProvider
import java.lang.reflect.Proxy

/** J03: the login screen offers the backend's sign-in methods, and a Google account's server auth code signs the rider in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleSignInTest {
    private val rig = BackendTestRig()
    private val tracked = mutableListOf<AnalyticsEvent>()
    private val signedIn = mutableListOf<String>()
    private val flags = mutableMapOf<String, Any?>()

    @After
    fun tearDown() = rig.close()

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any? = { name, _ -> error("unused: $name") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /** A plain stand-in for the Google sign-in screen: it hands back the code put in its result, and checks nothing. */
    private val googleSignIn = object : SignInProvider {
        override fun parseSignInResult(intent: Intent?): String? = intent?.getStringExtra("serverAuthCode")
        override fun getSignInIntent() = Intent("google.sign.in")
    }

    private val router = object : UserInfoRouter {
        override fun showError(authToken: String) = Unit
        override fun showMessage(authToken: String, accessToken: String) = Unit
        override fun navigate(authToken: String, offlineAuthToken: String?, phoneNumber: PhoneNumber2?) { signedIn += authToken }
        override fun onDismiss() = Unit
        override fun onRetry() = Unit
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun offeredGoogleSignInSignsTheRiderIn() {
        rig.server.signInOptions = listOf(
            mapOf("type" to "sms"), mapOf("type" to "google"),
            mapOf("type" to "klarna", "clientId" to "klarna-client", "countryCode" to "SE"),
        )
        val settings = fake<UserSettings> { name, args ->
            when (name) {
                "hasInitialisedSignInOptions" -> flags[name] ?: false
                "setHasInitialisedSignInOptions" -> { flags["hasInitialisedSignInOptions"] = args!![0]; Unit }
                else -> error("unused: $name")
            }
        }
        val viewModel = LoginViewModel(
            rig.backend, fake<BrazeUserProfile>(), fake<RemoteValuesProvider> { _, _ -> false }, settings,
            SharedPreferencesLastLoginStore(ApplicationProvider.getApplicationContext<Application>()), router,
            object : ApiEventFactory {
                override fun create(sender: String, tagAlias: String, previousStates: Map<String, String?>?) = LoggingParams()
            },
            fake<BackendErrorResourceProvider>(),
            object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent } },
            Dispatchers.Unconfined,
        )
        idleUntil { !viewModel.state.value.isLoading }
        val state = viewModel.state.value
        assertTrue(state.hasGoogleLoginOption && state.hasKlarnaLoginOption && state.hasEmailLoginOption)
        assertEquals(true, flags["hasInitialisedSignInOptions"])

        val events = mutableListOf<LoginViewModel.LoginEvent>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.eventFlow.collect { events += it }
        }
        val code = rig.server.googleAuthCodeFor("rider@example.com")
        viewModel.onGoogleSignInResult(googleSignIn, ActivityResult(Activity.RESULT_OK, Intent().putExtra("serverAuthCode", code)))
        idleUntil { events.isNotEmpty() && !viewModel.state.value.isLoading }

        assertEquals(listOf<LoginViewModel.LoginEvent>(LoginViewModel.LoginEvent.NavigateToHome), events)
        assertTrue(signedIn.single().isNotEmpty())
        assertTrue(tracked.any { it is GoogleSignInSuccessEvent })
        collector.cancel()
    }
}
