/*
 * Tests EmailTokenValidationViewModel against BackendTestRig's backend; collaborators the view
 * model should not touch are replaced by proxies that fail on any call. validate builds a fresh
 * view model for each token and puts the token into its state. It starts validation and idles the
 * main looper until an effect is set. Routed auth tokens and tracked events go into lists that
 * stay shared across calls. The test validates one mailed token twice: the first time it is
 * Verified with one sign-in, the second time it is Dismissed with no new sign-in.
 */
package io.bratavo.voi.login

import android.app.Application
import android.os.Looper
import analytics.AnalyticsEvent
import analytics.EventTracker
import analytics.VerificationFailedEvent
import analytics.VerificationSucceededEvent
import app.backend.apicall.DefaultApiEventFactory
import app.user.UserInfoProvider
import app.user.UserInfoRouter
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.backend.BackendApi
import apicall.LoggingParams
import app.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The token of a mailed sign-in link is validated and signs the rider in; a used token closes the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailTokenValidationViewModelTest {
    /**
     * A java.lang.reflect.Proxy for interface T whose every method throws with the method's name,
     * so any use of a dependency meant to stay untouched fails the test; Proxy only works when T
     * is an interface.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    private val rig = BackendTestRig()
    /**
     * Kept for the whole test, so checks after the second validate call still see the counts from
     * the first.
     */
    private val signedIn = mutableListOf<String>()
    private val events = mutableListOf<AnalyticsEvent>()

    @After
    fun tearDown() = rig.close()

    private fun validate(token: String): EmailTokenValidationViewModel.Effect {
        val viewModel = EmailTokenValidationViewModel(
            Dispatchers.Main,
            unused(),
            object : UserInfoRouter by unused<UserInfoRouter>() {
                // Every other UserInfoRouter member falls through to the failing proxy; only
                // navigate is allowed, and it records the auth token it was given.
                override fun navigate(authToken: String, offlineAuthToken: String?, phoneNumber: app.login.PhoneNumber?) { signedIn += authToken }
            },
            unused<UserInfoProvider>(),
            rig.backend,
            DefaultApiEventFactory(),
            object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) { events += analyticsEvent } },
        )
        // The token is put straight into the state before handleVerificationToken runs, instead of
        // being typed through the screen.
        viewModel.state.value = EmailTokenValidationViewModel.ViewState(false, token, null)
        viewModel.handleVerificationToken()
        val end = System.currentTimeMillis() + 30_000
        // Waits up to 30 s for an effect; if none appears, the !! below throws instead of
        // returning.
        while (viewModel.effectsFlow.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.effectsFlow.value!!
    }

    @Test
    fun mailedTokenSignsTheRiderInOnce() {
        val backend: BackendApi = rig.backend
        assertTrue(runBlocking { backend.requestEmailSignInLink("rider@example.com", LoggingParams()) } is Result2.Success)
        val linkToken = rig.server.emailLinkTokenSentTo("rider@example.com")!!

        assertEquals(EmailTokenValidationViewModel.Effect.Verified, validate(linkToken))
        // Exactly one navigate after the first validation.
        assertEquals(1, signedIn.size)
        assertTrue(signedIn[0].isNotEmpty())
        assertTrue(events.any { it is VerificationSucceededEvent })

        // The same token a second time gives Dismissed, and the sign-in count stays at one.
        assertEquals(EmailTokenValidationViewModel.Effect.Dismissed, validate(linkToken))
        assertEquals(1, signedIn.size)
        assertTrue(events.any { it is VerificationFailedEvent })
    }
}
