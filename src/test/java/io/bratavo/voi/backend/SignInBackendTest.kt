package io.bratavo.voi.backend

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import apicall.LoggingParams
import apicall.handleApiCall
import app.backend.apicall.AnalyticsTrackedCall
import app.backend.apicall.HttpErrorMapper
import app.backend.apicall.NullArgApiCall
import app.login.VerificationComplete
import app.user.Profile
import io.bratavo.voi.ride.PreRideReservation
import app.result.Result2
import io.bratavo.common.data.backend.HttpErrorResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A rider signs in by phone: an SMS code is sent, checked, and the sign-in becomes stored tokens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInBackendTest {
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun riderSignsInWithTheSmsCodeAndAWrongCodeIsRefused() = runBlocking {
        val backend: BackendApi = rig.backend
        val sent = backend.requestPhoneSignInCode("+46", "700000002", "", LoggingParams())
        val verificationToken = (sent as Result2.Success).value
        val code = rig.server.smsCodeSentTo("+46700000002")!!

        val wrong = backend.verifyPhoneSignInCode(verificationToken, if (code == "000000") "111111" else "000000", LoggingParams())
        val refusal = (wrong as Result2.Failure).error as HttpErrorResponse
        assertEquals("ErrInvalidSMSCode", (refusal.errorObject as HttpErrorMapper.BackendRiderHttpError).errorCode)

        val verified = backend.verifyPhoneSignInCode(verificationToken, code, LoggingParams())
        val authToken = ((verified as Result2.Success).value as VerificationComplete).authToken

        // Stored as the app's sign-in stores it (the rider's auth token, no access token yet).
        ApplicationProvider.getApplicationContext<Application>()
            .getSharedPreferences("io.bratavo.voi.USER_DATA", Context.MODE_PRIVATE)
            .edit().putString("user_auth_token", authToken).commit()

        // Signed in: a call that needs the rider's access token now gets one and goes through.
        val preRide = rig.backend.handleApiCall<Any?, PreRideReservation>(
            AnalyticsTrackedCall("zone-1", "promise-1", LoggingParams())
        )
        assertTrue(preRide is Result2.Success)
        assertTrue(rig.paths().contains("/v1/auth/session"))
        val profile = rig.backend.handleApiCall<Any?, Profile>(NullArgApiCall())
        assertEquals("+46700000002", (profile as Result2.Success).value.phoneNumber)
    }

    /** A rider signs in by e-mail: a sign-in link is mailed and its token gives the rider's auth token, once. */
    @Test
    fun riderSignsInWithTheMailedLinkWhichWorksOnce() = runBlocking {
        val backend: BackendApi = rig.backend
        assertTrue(backend.requestEmailSignInLink("rider@example.com", LoggingParams()) is Result2.Success)
        val linkToken = rig.server.emailLinkTokenSentTo("rider@example.com")!!

        val verified = backend.verifyEmailSignInToken(linkToken, LoggingParams())
        assertTrue((verified as Result2.Success).value.authToken.isNotEmpty())

        val reused = backend.verifyEmailSignInToken(linkToken, LoggingParams())
        val refusal = (reused as Result2.Failure).error as HttpErrorResponse
        assertEquals("ErrInvalidEmailToken", (refusal.errorObject as HttpErrorMapper.BackendRiderHttpError).errorCode)
    }
}
