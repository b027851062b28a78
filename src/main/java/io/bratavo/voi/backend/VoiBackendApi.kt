package io.bratavo.voi.backend

import apicall.LoggingParams
import app.backend.apicall.ApiPreRideDataRequest
import app.backend.apicall.ApiStartBookingRequest
import app.result.Result2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The rider backend's HTTP API. Each call runs when invoked, on the calling thread, and gives a
 * Result2 (see ResultCallAdapter): the parsed body, or the exception the request failed with.
 * Calls that need a signed-in rider take the access token first.
 */
interface VoiBackendApi {

    /** Trades the authentication token for a new access token and authentication token. */
    @POST("v1/auth/session")
    fun refreshAccessToken(
        @Body token: ApiAuthenticationToken,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiAccessAndAuthTokens>

    /** Ends a sign-in: the sign-in token got by verifying a code becomes the rider's tokens. */
    @POST("v1/auth/signin/complete")
    fun completeSignIn(
        @Body request: SignInCompleteRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiAccessAndAuthTokens>

    /** Sends an SMS sign-in code to the phone; the token identifies this verification. */
    @POST("v1/auth/verify/phone")
    fun requestPhoneVerification(
        @Body request: ApiPhoneVerificationRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiVerificationToken>

    /** Checks an SMS code; the answer names the next sign-in step and, once authorized, the token. */
    @POST("v1/auth/verify/phone/code")
    fun verifyPhoneCode(
        @Body request: ApiPhoneCodeVerificationRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPhoneNumberVerificationResponse>

    /** Starts verifying the existing account a sign-in token belongs to, by the given method. */
    @POST("v1/auth/signin/link-account")
    fun linkAccount(
        @Body request: SignInLinkAccountRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<SignInLinkAccountResponse>

    /** Sends a sign-in link to the e-mail address; the answer holds this verification's session token. */
    @POST("v1/auth/verify/email")
    fun requestEmailVerificationLink(
        @Body email: ApiEmail,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiEmailVerificationLinkResponse>

    /** Checks the token of a sign-in link sent by e-mail; gives the rider's auth token. */
    @POST("v1/auth/verify/email/token")
    fun verifyEmailToken(
        @Body request: ApiEmailTokenVerificationRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiAuthToken>

    /** The signed-in rider's profile. */
    @GET("v1/user/profile")
    fun getUserProfile(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiProfile>

    @POST("v1/rides/pre-ride-reservation")
    fun createPreRideReservation(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body body: ApiPreRideDataRequest,
        @Tag tracking: LoggingParams?,
    ): Result2<ApiPreRideReservation>

    @POST("v1/bookings")
    fun startBooking(
        @Header(ACCESS_TOKEN_HEADER) authorization: String,
        @Body request: ApiStartBookingRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiStartBookingResponse>

    /** Cancels the rider's booking, freeing its vehicle. */
    @POST("v1/bookings/cancel")
    fun cancelBooking(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    @POST("v1/parking-spots/reserve")
    fun reserveParkingSpot(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiReserveParkingSpotRequest,
    ): Result2<Unit>

    @POST("v1/parking-spots/release")
    fun releaseParkingSpots(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiReleaseParkingSpotsRequest,
    ): Result2<Unit>

    /** The zone holding the position ("latitude,longitude"); 404 where no zone holds it. */
    @GET("v1/zones/at")
    fun getZoneAt(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("position") position: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiZoneResponse>

    /** The names of the onboarding steps the backend turns on for this app. */
    @GET("v1/onboarding/steps")
    fun getOnboardingSteps(
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiOnboardingSteps>

    /** Whether this app must be updated before riding, asked for the rider's position when known. */
    @GET("v1/app/update-required")
    fun getUpdateRequired(
        @Query("position") position: String?,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiUpdateRequired>

    companion object {
        const val ACCESS_TOKEN_HEADER = "X-Access-Token"
    }
}
