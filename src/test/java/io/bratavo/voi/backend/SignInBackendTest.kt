package io.bratavo.voi.backend

import android.app.Application
import apicall.LoggingParams
import apicall.handleApiCall
import app.backend.apicall.AnalyticsTrackedCall
import app.backend.apicall.HttpErrorMapper
import app.backend.apicall.handleAnonymousApiCall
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

/** J01: a rider signs in by phone: an SMS code is sent, checked, and the sign-in becomes stored tokens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInBackendTest {
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun riderSignsInWithTheSmsCodeAndAWrongCodeIsRefused() = runBlocking {
        val backend = rig.backend
        val sent = backend.handleAnonymousApiCall<ApiVerificationToken> { api ->
            api.requestPhoneVerification(ApiPhoneVerificationRequest("+46", "700000002", ""), LoggingParams())
        }
        val verificationToken = (sent as Result2.Success).value.token
        val code = rig.server.smsCodeSentTo("+46700000002")!!

        val wrong = backend.handleAnonymousApiCall<ApiPhoneNumberVerificationResponse> { api ->
            api.verifyPhoneCode(ApiPhoneCodeVerificationRequest(verificationToken, if (code == "000000") "111111" else "000000"), null)
        }
        val refusal = (wrong as Result2.Failure).error as HttpErrorResponse
        assertEquals("ErrInvalidSMSCode", (refusal.errorObject as HttpErrorMapper.BackendRiderHttpError).errorCode)

        val verified = backend.handleAnonymousApiCall<ApiPhoneNumberVerificationResponse> { api ->
            api.verifyPhoneCode(ApiPhoneCodeVerificationRequest(verificationToken, code), null)
        }
        val step = (verified as Result2.Success).value
        assertEquals("authorized", step.verificationStep)

        val tokens = backend.handleAnonymousApiCall<ApiAccessAndAuthTokens> { api ->
            api.completeSignIn(SignInCompleteRequest(step.authToken!!, null), null)
        }
        (tokens as Result2.Success).value.let { rig.auth.update(it.authenticationToken, it.accessToken) }

        // Signed in: a call that needs the rider's access token now goes through.
        val preRide = backend.handleApiCall<Any?, ApiPreRideReservation>(
            AnalyticsTrackedCall("zone-1", "promise-1", LoggingParams())
        )
        assertTrue(preRide is Result2.Success)
    }
}
