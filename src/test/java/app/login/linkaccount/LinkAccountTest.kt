package app.login.linkaccount

import analytics.AnalyticsEvent
import analytics.EventTracker
import analytics.LinkAccountScreenShownEvent
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import apicall.LoggingParams
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.login.PhoneNumber2
import app.login.VerificationType
import app.login.otp.OtpVerificationViewModel
import app.resources.ResourceProvider
import app.user.UserInfoRouter
import io.bratavo.voi.backend.BackendTestRig
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import login.LinkAccountNavArgs
import login.LoginDestination
import login.PhoneInfo
import login.VerifyOTPNavArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remoteconfig.RemoteValuesProvider
import java.lang.reflect.Proxy

/** J04: a sign-in that meets an existing account links it: an SMS goes to the account's phone and its code signs the rider in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkAccountTest {
    private val rig = BackendTestRig()
    private val tracked = mutableListOf<AnalyticsEvent>()
    private val signedIn = mutableListOf<String>()

    @After
    fun tearDown() = rig.close()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    private val tracker = object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent } }
    private val loggingParams = object : ApiEventFactory {
        override fun create(sender: String, tagAlias: String, previousStates: Map<String, String?>?) = LoggingParams()
    }
    private val router = object : UserInfoRouter {
        override fun showError(message: String) = Unit
        override fun showMessage(email: String, error: String) = Unit
        override fun navigate(email: String, phone: String?, u2f: PhoneNumber2?) { signedIn += email }
        override fun onDismiss() = Unit
        override fun onRetry() = Unit
    }

    @Test
    fun existingAccountIsLinkedWithTheSmsCodeSentToItsPhone() = runBlocking {
        val signInToken = rig.server.registerRider("+46700000003", "rider@example.com")
        val linkAccount = LinkAccountViewModel(
            Dispatchers.Unconfined, LoginDestination.LinkAccountScreen(LinkAccountNavArgs(signInToken, maskedPhone = "•••0003")),
            rig.backend, router, unused<BackendErrorResourceProvider>(), unused<RemoteValuesProvider>(), tracker,
        )
        assertTrue(tracked.single() is LinkAccountScreenShownEvent)
        assertEquals(LinkAccountState.AccountMode.Phone("•••0003"), linkAccount.uiState.value.mode)

        val next = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { linkAccount.eventFlow.first() }
        FetchVerificationTokenJob(linkAccount, VerificationType.SMS) { token ->
            linkAccount.launch { LinkPhoneAccountJob(linkAccount, token)() }
        }()
        val toCode = withTimeout(10_000) { next.await() } as LinkAccountNavigation.NavigateToLinkPhone
        assertEquals(signInToken, toCode.signInToken)
        assertEquals(false, linkAccount.uiState.value.isLoading)

        val otp = OtpVerificationViewModel(
            LoginDestination.VerifyOtpScreen(VerifyOTPNavArgs(PhoneInfo("+46", "SE", toCode.maskedPhone!!), toCode.linkingToken, toCode.signInToken)),
            Dispatchers.Unconfined, SavedStateHandle(), rig.backend, tracker, loggingParams, router, unused<ResourceProvider>(),
        )
        val home = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { otp.eventFlow.first() }
        otp.onPhoneNumberChanged(rig.server.smsCodeSentTo("+46700000003")!!)
        otp.onVerifyCode()
        assertTrue(withTimeout(10_000) { home.await() } is OtpVerificationViewModel.NavigationEvent.NavigateToHome)
        assertTrue(signedIn.single().isNotEmpty())
        otp.cancel()
        linkAccount.cancel()
    }
}
