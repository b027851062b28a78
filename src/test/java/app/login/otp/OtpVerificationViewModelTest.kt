/*
 * Drives phone sign-in end to end against BackendTestRig. PhoneNumberInputViewModel asks the rig's
 * backend to send a code, the test reads the code the rig's server recorded for that number, and
 * OtpVerificationViewModel checks what the rider types. Both view models run on
 * Dispatchers.Unconfined inside runBlocking, and every awaited flow value has a timeout, so a
 * missing emission fails the test instead of hanging it. A wrong code must raise the invalid-code
 * dialog and clear the field before the right code signs in, which shows up through the
 * UserInfoRouter stub and the home navigation event.
 */
package app.login.otp

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import apicall.LoggingParams
import app.backend.apicall.ApiEventFactory
import app.login.CountryData
import app.login.CountrySelectorImpl
import app.login.DeviceCountryProvider
import app.login.PhoneNumber
import app.resources.CurrencyAmount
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
import login.LoginDestination
import login.PhoneInfo
import login.VerifyOTPNavArgs
import login.phonenumberinput.PhoneNumberInputViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A rider types a phone number, gets an SMS code from the backend, types it and is signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpVerificationViewModelTest {
    /**
     * A new rig for each test, closed in tearDown.
     */
    private val rig = BackendTestRig()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each navigate call on the router, stored as the values passed for email, phone and u2f.
     */
    private val signedIn = mutableListOf<List<Any?>>()

    @After
    fun tearDown() = rig.close()

    /** Reads strings from the app's resources; the rest is not used on these screens. */
    private val resources = object : ResourceProvider {
        override fun getString(resId: Int) = app.getString(resId)
        override fun getFormattedString(resId: Int, vararg formatArgs: Any) = app.getString(resId, *formatArgs)
        override fun getColor(resId: Int) = error("unused")
        override fun getTypeface(): Typeface = error("unused")
        override fun openInputStream() = error("unused")
        override fun initialize(context: Context) = Unit
        override fun createPackageContext(packageName: String) = error("unused")
        override fun getLocale() = "en"
        override fun getInteger(resId: Int) = error("unused")
        override fun formatAmount(amount: CurrencyAmount) = error("unused")
        override fun getStringArray() = error("unused")
    }
    /**
     * Drops every analytics event.
     */
    private val tracker = object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) = Unit }
    /**
     * Returns an empty LoggingParams for every request, whatever the sender or tag.
     */
    private val loggingParams = object : ApiEventFactory {
        override fun create(sender: String, tagAlias: String, previousStates: Map<String, String?>?) = LoggingParams()
    }
    private val router = object : UserInfoRouter {
        override fun showError(message: String) = Unit
        override fun showMessage(email: String, error: String) = Unit
        // The only router call the test records; the other callbacks do nothing.
        override fun navigate(email: String, phone: String?, u2f: PhoneNumber?) { signedIn += listOf(email, phone, u2f) }
        override fun onDismiss() = Unit
        override fun onRetry() = Unit
    }

    @Test
    fun riderSignsInWithTheSmsCodeAfterAWrongCodeIsRefused() = runBlocking {
        val input = PhoneNumberInputViewModel(
            CountrySelectorImpl(object : DeviceCountryProvider { override val countryIso = "se" }, resources),
            rig.backend, loggingParams, tracker, Dispatchers.Unconfined, resources,
        )
        // Collects viewState for the whole test on the view model's own scope, which is cancelled
        // at the end.
        input.launch(Dispatchers.Unconfined) { input.viewState.collect {} }
        // With UNDISPATCHED on Unconfined, collection of navigationEventsFlow starts before the
        // click, so an event emitted during onConfirmPhoneNumberClicked is not missed.
        val codeScreen = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { input.navigationEventsFlow.first() }
        input.phoneNumberText.value = "700000002"
        input.onConfirmPhoneNumberClicked()
        // The first navigation event must be the move to the code screen, and its token is carried
        // into the OTP screen's arguments.
        val next = withTimeout(30_000) { codeScreen.await() } as PhoneNumberInputViewModel.NavigationEvent.NavigateToCodeVerificationScreen
        // The +46 and SE come from the selector's "se" SIM code, and the national number stays as
        // it was typed.
        val phone = PhoneNumber(CountryData("+46", "SE"), "700000002")
        assertEquals(phone, next.phoneNumber)
        // The server stores the code under the full number, +46 followed by the national digits;
        // !! fails the test if no code was sent.
        val code = rig.server.smsCodeSentTo("+46700000002")!!

        val otp = OtpVerificationViewModel(
            LoginDestination.VerifyOtpScreen(VerifyOTPNavArgs(PhoneInfo("+46", "SE", "700000002"), token = next.token)),
            Dispatchers.Unconfined, SavedStateHandle(), rig.backend, tracker, loggingParams, router, resources,
        )
        // The code sent is always different from the real one: 111111 when the real code is
        // 000000, and 000000 otherwise.
        otp.onPhoneNumberChanged(if (code == "000000") "111111" else "000000")
        otp.onVerifyCode()
        // Waits for the first state whose dialog has left Idle; it must be ShowInvalidCode, with
        // the code field emptied and no router navigation.
        val refused = withTimeout(30_000) { otp.state.first { it.dialog != OtpVerificationViewModel.DialogState.Idle } }
        assertEquals(OtpVerificationViewModel.DialogState.ShowInvalidCode, refused.dialog)
        assertEquals("", refused.verificationCode)
        assertTrue(signedIn.isEmpty())
        // The refused code lifts the loading overlay, so the rider can type another.
        withTimeout(5_000) { otp.state.first { !it.isLoading } }

        otp.dismissDialog()
        // Subscribed undispatched before the second verify, for the same reason as codeScreen.
        val home = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { otp.eventFlow.first() }
        // A space and a newline surround the real code, and sign-in still succeeds, so the entered
        // text does not have to be bare digits.
        otp.onPhoneNumberChanged(" $code\n")
        otp.onVerifyCode()
        assertEquals(OtpVerificationViewModel.NavigationEvent.NavigateToHome(isFromLinkingAccount = false), withTimeout(30_000) { home.await() })
        // Exactly one navigate call happened; its first value must be a non-empty string and its
        // third the PhoneNumber typed earlier.
        val (authToken, _, signedInPhone) = signedIn.single()
        assertTrue((authToken as String).isNotEmpty())
        assertEquals(phone, signedInPhone)
        // Cancelling the view models stops the viewState collector and any other work left in
        // their scopes.
        otp.cancel()
        input.cancel()
    }
}
