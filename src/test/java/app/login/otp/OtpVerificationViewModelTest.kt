package app.login.otp

import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import apicall.LoggingParams
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.HttpErrorMapper
import app.login.CountryData
import app.login.PhoneNumber
import app.login.PhoneNumber2
import app.login.VerificationComplete
import app.resources.ResourceProvider
import app.result.Result2
import app.user.UserInfoRouter
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.voi.backend.BackendApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import login.LoginDestination
import login.PhoneInfo
import login.VerifyOTPNavArgs
import org.junit.Assert.assertEquals
import org.junit.Test

/** J01: the SMS code screen of the phone sign-in checks the typed code and signs the rider in. */
class OtpVerificationViewModelTest {
    private val checked = mutableListOf<List<Any?>>()
    private val signedIn = mutableListOf<List<Any?>>()
    private var answer: Result2<*> = Result2.success(VerificationComplete("auth-1"))

    /** The backend's code check answers what the test sets; no other call is expected. */
    private val backend = Proxy.newProxyInstance(BackendApi::class.java.classLoader, arrayOf(BackendApi::class.java)) { _, method, args ->
        check(method.name == "fetchVoucherList") { "unexpected call ${method.name}" }
        checked += args.take(2)
        answer
    } as BackendApi

    private val router = object : UserInfoRouter {
        override fun showError(message: String) = Unit
        override fun showMessage(email: String, error: String) = Unit
        override fun navigate(email: String, phone: String?, u2f: PhoneNumber2?) { signedIn += listOf(email, phone, u2f) }
        override fun onDismiss() = Unit
        override fun onRetry() = Unit
    }

    private fun viewModel() = OtpVerificationViewModel(
        LoginDestination.VerifyOtpScreen(VerifyOTPNavArgs(PhoneInfo("+46", "SE", "700000002"), token = "verification-1")),
        Dispatchers.Unconfined,
        SavedStateHandle(),
        backend,
        object : EventTracker { override fun track(analyticsEvent: analytics.AnalyticsEvent) = Unit },
        object : ApiEventFactory { override fun create(sender: String, tagAlias: String, previousStates: Map<String, String?>?) = LoggingParams() },
        router,
        Proxy.newProxyInstance(ResourceProvider::class.java.classLoader, arrayOf(ResourceProvider::class.java)) { _, _, _ -> error("unused") } as ResourceProvider,
    )

    @Test
    fun aRightCodeSignsTheRiderInAndOpensHomeAndAWrongOneIsRefused() = runBlocking {
        val viewModel = viewModel()
        val home = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { viewModel.eventFlow.first() }

        viewModel.onPhoneNumberChanged(" 123456\n")
        viewModel.onVerifyCode()

        assertEquals(listOf(listOf<Any?>("verification-1", "123456")), checked)
        assertEquals(listOf(listOf<Any?>("auth-1", null, PhoneNumber(CountryData("+46", "SE"), "700000002"))), signedIn)
        assertEquals(OtpVerificationViewModel.NavigationEvent.NavigateToHome(isFromLinkingAccount = false), home.await())

        answer = Result2.failure(HttpErrorResponse(400, "Bad Request", HttpErrorMapper.BackendRiderHttpError("ErrInvalidSMSCode", null)))
        viewModel.onPhoneNumberChanged("000000")
        viewModel.onVerifyCode()
        val state = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { viewModel.state.first { it.dialog != OtpVerificationViewModel.DialogState.Idle } }
        assertEquals(OtpVerificationViewModel.DialogState.ShowInvalidCode, state.await().dialog)
        assertEquals("", state.await().verificationCode)
        viewModel.cancel()
    }
}
