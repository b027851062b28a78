package io.bratavo.voi.backend

import apicall.LoggingParams
import app.backend.apicall.ApiActivityScoreClaimRewardResponse
import app.backend.apicall.ApiCancelBookingRequest
import app.backend.apicall.ApiEndRentalRequest
import app.backend.apicall.ApiFastRideStartResponseWrapper
import app.backend.apicall.ApiPreRideDataRequest
import app.backend.apicall.ApiReserveRentalRequest
import app.backend.apicall.ApiRideStartVehicleRequest
import app.backend.apicall.ApiStartBookingRequest
import app.backend.apicall.ApiUserName
import app.backend.apicall.ApiUserPositionRequest
import app.backend.apicall.ApiVehicleReportRequest
import app.result.Result2
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url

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

    /** Gives the e-mail address a phone sign-in asked for (step emailValidationRequired); the answer names the next step (path ours). */
    @POST("v1/auth/verify/phone/email")
    fun verifyPresence(
        @Body request: app.backend.apicall.ApiVerifyEmail,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPhoneNumberVerificationResponse>

    /** Checks an SMS code; the answer names the next sign-in step and, once authorized, the token. */
    @POST("v1/auth/verify/phone/code")
    fun verifyPhoneCode(
        @Body request: ApiPhoneCodeVerificationRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPhoneNumberVerificationResponse>

    /** Moves the rider's account to this device once a sign-in found it active on another one. */
    @POST("v1/auth/device/activate")
    fun activateDevice(
        @Body request: ApiDeviceActivationRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiAuthToken>

    /** Starts verifying the existing account a sign-in token belongs to, by the given method. */
    @POST("v1/auth/signin/link-account")
    fun linkAccount(
        @Body request: SignInLinkAccountRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<SignInLinkAccountResponse>

    /** The sign-in methods offered to this app; [firstLaunch] until the app has stored them once. */
    @GET("v1/auth/signin/options")
    fun getSignInOptions(
        @Query("first_launch") firstLaunch: Boolean,
        @Tag loggingParams: LoggingParams?,
    ): Result2<SignInOptionsResponse>

    /** Signs in with a Google account's server auth code; the answer names the next sign-in step. */
    @POST("v1/auth/signin/google")
    fun signInWithGoogle(
        @Body code: app.backend.apicall.ApiSingleSignOnAuthorizationCode,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiSingleSignOnResponse>

    /** Signs in with a Klarna sign-in's id token; the answer names the next sign-in step (the path is ours). */
    @POST("v1/auth/signin/klarna")
    fun signInWithKlarna(
        @Body request: app.backend.apicall.ApiSingleSignOnWithKlarnaRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiSingleSignOnResponse>

    /** Sends a sign-in link to the e-mail address; the answer holds this verification's session token. */
    @POST("v1/auth/verify/email")
    fun requestEmailVerificationLink(
        @Body email: ApiEmail,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiEmailVerificationLinkResponse>

    /** Checks the code mailed with a sign-in link (the session's token and the code); gives the link's token (path ours). */
    @POST("v1/auth/verify/email/code")
    fun verifyEmailCode(
        @Body request: ApiEmailCodeVerificationRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiEmailCodeVerification>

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

    /** Sets the signed-in rider's name; the answer is the profile as it then stands. */
    @POST("v1/user/name")
    fun updateUserProfile(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body name: ApiUserName,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiProfile>

    /** How many rides the signed-in rider has taken. */
    @GET("v1/user/rides/count")
    fun getUserRideCount(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiUserRideCountResponse>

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

    /** Cancels one of the rider's bookings, freeing its vehicle. */
    @POST("v1/bookings/cancel")
    fun cancelBookingById(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiCancelBookingRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Reserves the prechecked vehicle; the answer's data.rental is the reserved rental. */
    @POST("v1/rentals/reserve")
    fun reserveRental(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiReserveRentalRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiRentalResponseWrapper>

    /**
     * Starts a rental of the vehicle, of the rider's booking when [bookingId] is given; the answer
     * holds the rental and the deposit the rider still has to pay, if any.
     */
    @POST("v1/rentals/start")
    fun startRental(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("booking_id") bookingId: String?,
        @Query("parking_spot_id") parkingSpotId: String?,
        @Body request: ApiRideStartVehicleRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiFastRideStartResponseWrapper>

    /** Pauses the rider's running rental [rentalId]; the answer's data.rental is the paused rental. */
    @POST("v1/rentals/pause")
    fun pauseRental(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("rental_id") rentalId: String,
        @Body request: ApiUserPositionRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiRentalResponseWrapper>

    /** Resumes the rider's paused rental [rentalId]; the answer's data.rental is the running rental. */
    @POST("v1/rentals/resume")
    fun resumeRental(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("rental_id") rentalId: String,
        @Body request: ApiUserPositionRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiRentalResponseWrapper>

    /** A precheck token for the zone named in [request]; it is sent with later calls. */
    @POST("v1/precheck/token")
    fun getPrecheckToken(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: app.backend.apicall.PrecheckTokenRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiGetPrecheckTokenResponse>

    /** Reports an issue with the vehicle [vehicleId]. */
    @POST("v1/vehicles/{vehicleId}/report")
    fun reportVehicle(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("vehicleId") vehicleId: String,
        @Body request: ApiVehicleReportRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** The rider's activity score in the zone [zoneId] (all zones when null). */
    @GET("v1/activity-score")
    fun getActivityScore(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String?,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiActivityScoreUserScoreResponse>

    /** The activity score's configuration in the zone [zoneId]. */
    @GET("v1/activity-score/configuration")
    fun getActivityScoreConfiguration(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiActivityScoreConfigurationResponse>

    /** The rider's identity verification in a zone (its status and methods) and each method's launch token. */
    @GET("v1/identity-verification/config")
    fun getIdentityVerificationConfig(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiUserIdentityVerificationConfig>

    @GET("v1/identity-verification/incode/token")
    fun getIncodeToken(@Header(ACCESS_TOKEN_HEADER) token: String, @Query("zone_id") zoneId: String, @Tag loggingParams: LoggingParams?): Result2<ApiIncodeVerificationToken>

    @GET("v1/identity-verification/ixsafen/token")
    fun getIxsafenToken(@Header(ACCESS_TOKEN_HEADER) token: String, @Query("zone_id") zoneId: String, @Tag loggingParams: LoggingParams?): Result2<ApiIxsafenVerificationToken>

    @GET("v1/identity-verification/persona/inquiry")
    fun getPersonaInquiry(@Header(ACCESS_TOKEN_HEADER) token: String, @Query("zone_id") zoneId: String, @Tag loggingParams: LoggingParams?): Result2<ApiPersonaInquiryToken>

    /** The rider's ride prerequisites in the zone [zoneId] (payment method, identity, quiz, age). */
    @GET("v1/ride-prerequisites")
    fun getRidePrerequisites(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiRidePrerequisitesStatus>

    /** The rider's referral link to share. */
    @GET("v1/referrals/link")
    fun getReferralLink(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiReferralLink>

    /** The rider's CO2 and air-pollution savings. */
    @GET("v1/sustainability")
    fun getSustainability(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiSustainabilityData>

    /** The rider's loyalty level, points and discount. */
    @GET("v1/loyalty")
    fun getUserLoyalty(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiUserLoyalty>

    /** Parks the vehicle of the rider's ride under way where it stands, ending the ride (the safety center's emergency park). */
    @POST("v1/rides/emergency-park")
    fun emergencyPark(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** The link to share so that others can follow the ride [rideId]. */
    @GET("v1/rides/{id}/share")
    fun getRideShareLink(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("id") rideId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiRideShareLink>

    /** The start and end (time and place) of the trip shared for the ride [rideId]. */
    @GET("v1/safetyevents/{id}")
    fun getSosState(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("id") rideId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiTalviViaLocationResponse>

    /** A page of the rider's completed rides from [offset] (those paid from a [paymentProfileType] profile when given). */
    @GET("v1/rides/history")
    fun getRidesHistory(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("payment_profile_type") paymentProfileType: String?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiRidesHistoryPage>

    /** The pricing that the vehicle code scanner shows for the zone [zoneId] (its instant scan option). */
    @GET("v1/zones/{zoneId}/scanner-pricing")
    fun getScannerPricingLayout(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("zoneId") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ScannerPricingLayoutResponse>

    /** The receipts of the rider's pass (ride plan) purchases. */
    @GET("v1/payments/ride-plans/receipts")
    fun getSolvaRenReceipts(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiSolvaRenPurchaseHistory>

    /** The receipt [receiptId] laid out for its screen; [source] is the list it was opened from. */
    @GET("v1/receipts/{id}")
    fun getReceiptDetail(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("id") receiptId: String,
        @Query("source") source: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ReceiptDetailWrapperResponse>

    /** E-mails the receipt [receiptId] as a PDF to the rider; [source] is the list it was opened from (path chosen by us). */
    @POST("v1/receipts/{id}/email")
    fun emailReceipt(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("id") receiptId: String,
        @Query("source") source: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** The review of the parking photo that ended the rental [rentalId]. */
    @GET("v1/activity-score/parking-assessment")
    fun getParkingAssessment(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("rental_id") rentalId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiActivityScoreParkingAssessmentResponse>

    /** Claims the activity score reward the rider has earned. */
    @POST("v1/activity-score/reward/claim")
    fun claimActivityScoreReward(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiActivityScoreClaimRewardResponse>

    /** Ends the rider's rental [rentalId]. */
    @POST("v1/rentals/end")
    fun endRental(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("rental_id") rentalId: String,
        @Body request: ApiEndRentalRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /**
     * Ends the rider's ride session where the rider stands (the legacy end of a solo ride, as the
     * edge rental flag's description names it); the answer holds the completed ride's details.
     */
    @POST("v2/rides/end_session")
    fun endRideSession(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: app.backend.apicall.ApiEndRideRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiEndRideDetailsWrapper>

    /** The rider's ride now: the ride under way, the booking held and the next ride's discount. */
    @GET("v1/rides/current")
    fun getCurrentRide(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiCurrentRideStateWrapper>

    /** The rider's rentals not yet ended (reserved, riding or paused). */
    @GET("v1/rentals/active")
    fun getActiveRentals(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiActiveRentalsWrapper>

    /** The ride session of the rider's ride [rideId]. */
    @GET("v1/rides/session")
    fun getRideSession(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("ride_id") rideId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiRideSessionV3>

    /**
     * The parking assessments (photo, VPS, realtime photo) ending the rental [source] in zone [type]
     * asks for at the rider's position; the body names the camera field of each photo version.
     */
    @POST("v1/parking/configuration")
    fun getParkingAssessmentConfiguration(
        @Header(ACCESS_TOKEN_HEADER) accessToken: String,
        @Query("zone_id") type: String,
        @Query("rental_id") source: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Body parkingConfigurationRequestBody: app.backend.apicall.ParkingConfigurationRequestBody,
    ): Result2<ApiParkingConfigurationResponse>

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

    /**
     * The vehicles of zone [zoneId] that riders may take, grouped by the price promise they share;
     * [vehicleIds] (comma-separated) narrows them to those vehicles.
     */
    @GET("v1/zones/{zoneId}/vehicles")
    fun getZoneVehicles(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("zoneId") zoneId: String,
        @Query("vehicle_ids") vehicleIds: String?,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiMapVehicleGroupsInfo>

    /** The zone holding the position ("latitude,longitude"); 404 where no zone holds it. A signed-out rider sends no token. */
    @GET("v1/zones/at")
    fun getZoneAt(
        @Header(ACCESS_TOKEN_HEADER) token: String?,
        @Query("position") position: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiZoneResponse>

    /** The one content card the backend puts first for the rider in the zone, if any. */
    @GET("v1/content-cards/prioritized")
    fun getPrioritizedContentCard(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String?,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPrioritizedContentCard>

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

    /** The rider's payment profiles with their methods; eligibility judged in the zone when given. */
    @GET("v1/payments/profiles")
    fun getPaymentProfiles(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String?,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPaymentProfiles>

    /** Makes the payment method the rider's default one. */
    @POST("v1/payments/methods/default")
    fun setDefaultPaymentMethod(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiPaymentMethodReference,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Deletes a payment method of the rider's personal profile. */
    @POST("v1/payments/methods/delete")
    fun deletePaymentMethod(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiPaymentMethodReference,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Adds a payment method the rider set up with its provider. */
    @POST("v1/payments/methods/add")
    fun addPaymentMethod(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiAddPaymentMethodRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Confirms a charge the provider asked the rider to authenticate; 402 while it is not. */
    @POST("v1/payments/charges/confirm")
    fun confirmCharge(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiChargeConfirmRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>


    /** The zone's areas: a GeoJSON FeatureCollection, handed on as the text it came in. */
    @GET("v1/zones/{zoneId}/areas")
    fun getZoneAreas(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("zoneId") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ResponseBody>

    /** The parking occupancy of the zone's areas changed since [since] (UTC, all when null). */
    @GET("v1/zones/{zoneId}/parking-occupancy")
    fun getParkingOccupancy(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("zoneId") zoneId: String,
        @Query("since") since: String?,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiParkingOccupancy>

    /** The ride modes page of a vehicle type in the zone (the rider's zone when [zoneId] is null). */
    @GET("v1/ride-modes")
    fun getRideModes(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String?,
        @Query("vehicle_type") vehicleType: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiRideModesPageLayoutResponse>

    /** The rider's ride mode setting in zone [zoneId], and the mode the zone forces while the rider has few rides (path chosen by us). */
    @GET("v2/ride-modes/config")
    fun getDorleNexConfigV2(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiDorleNexConfigInfo>

    /** Sets the rider's ride mode setting (the one [getDorleNexConfigV2] reads) to [mode] (path chosen by us). */
    @POST("v2/ride-modes/config/select")
    fun setDorleNexConfig(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("mode") mode: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Selects the rider's ride mode [mode] for the vehicle type in the zone. */
    @POST("v1/ride-modes/select")
    fun updateDorleNex(
        @Header(ACCESS_TOKEN_HEADER) authorization: String,
        @Query("zone_id") zoneId: String?,
        @Query("vehicle_type") vehicleType: String,
        @Query("mode") mode: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Completes a payment setup the rider was redirected back from; the method joins the rider's. */
    @POST("v1/payments/setups/complete")
    fun completePaymentSetup(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiPaymentSetupCompletion,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** The page of payment methods the rider can add in the zone. */
    @GET("v1/payments/methods/available")
    fun getAvailablePaymentMethods(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Query("context") context: String?,
        @Tag loggingParams: LoggingParams?,
    ): Result2<PaymentMethodsPageWrapperResponse>

    /** Starts adding PayPal through Braintree in the zone. */
    @GET("v1/payments/braintree/paypal/setup")
    fun setupBraintreePayPal(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<BrainTreeInitSetupResponse>

    /** Starts adding a card through Braintree in the zone (our path: the tree names none). */
    @GET("v1/payments/braintree/card/setup")
    fun setupBraintreeCard(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<BrainTreeInitSetupResponse>

    /** The 3-D Secure (Cardinal) configuration for the card of the nonce (our path: the tree names none). */
    @GET("v1/payments/braintree/cardinal-config")
    fun getBraintreeCardinalConfig(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("nonce") nonce: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<BrainTreeCardinalConfigurationResponse>

    /** Starts adding Google Pay through Braintree in the zone. */
    @GET("v1/payments/braintree/googlepay/setup")
    fun setupBraintreeGooglePay(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiBrainTreeGooglePayInitSetupResponse>

    /** The client token that authorises Braintree's SDK for the rider. */
    @GET("v1/payments/braintree/client-token")
    fun getBraintreeClientToken(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<BrainTreeClientTokenResponse>

    /** The device data Braintree collected on this device. */
    @POST("v1/payments/braintree/device-data")
    fun updateBraintreeDeviceData(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: UpdateBraintreeDeviceDataRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** The rider's debt. */
    @GET("v1/payments/debt")
    fun getDebt(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiDebtResponse>

    /** Pays the rider's debt; the answer's sca_payload holds the provider's payload when the rider must confirm. */
    @POST("v1/payments/debt/pay")
    fun payDebt(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiPayDebtRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPayDebtResponse>

    /** Buys a ride plan; the answer holds the provider's payload when the rider must confirm. */
    @POST("v1/payments/ride-plans/purchase")
    fun purchaseRidePlan(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiRidePlanPurchaseRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPurchaseRidePlan3DS>

    /** Holds a ride's deposit; the answer holds the provider's payload when the rider must confirm. */
    @POST("v1/payments/pre-authorize")
    fun preAuthorize(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiPreAuthorizeRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiPreAuthorizeData>

    /** Starts a Twint setup in the zone; the answer names the Twint page and the setup. */
    @POST("v1/payments/twint/setup")
    fun setupTwint(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: TwintSetupRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<TwintSetupResponse>

    /** Exchanges a JalriVia card's token intent for the card's Braintree or Stripe setup in the zone (our path). */
    @POST("v1/payments/basis-theory/exchange")
    fun exchangeJalriViaToken(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: JalriViaExchangeTokenRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<JalriViaExchangeTokenResponse>

    /** Creates a Stripe setup intent for a card the rider is adding; the answer holds its client secret (our path). */
    @POST("v1/payments/stripe/setup")
    fun setupStripeCard(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiStripeSetupClientSecret>

    /** Starts a Pelsanix carrier billing setup for a phone number in the zone (our path). */
    @POST("v1/payments/pelsanix/setup")
    fun initPelsanixSetup(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: PelsanixSetupRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<PelsanixSetupResponse>

    /** Completes a Pelsanix setup with the texted PIN (our path). */
    @POST("v1/payments/pelsanix/complete")
    fun completePelsanixSetup(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: PelsanixCompleteRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Starts a MobilePay setup in the zone; the answer names the MobilePay link and the setup. */
    @POST("v1/payments/mobilepay/setup")
    fun initMobilePaySetup(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: MobilePaySetupRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<MobilePaySetupResponse>

    /** Starts a Cyrazo recurring payment setup in the zone; the answer names the page and the setup. */
    @POST("v1/payments/cyrazo-recurring/setup")
    fun setupCyrazoRecurring(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: CyrazoRecurringSetupRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<CyrazoRecurringSetupResponse>

    /** The client token that opens a Primer checkout session (adding Klarna) in the zone. */
    @GET("v1/payments/primer/client-token")
    fun getPrimerClientToken(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String?,
        @Tag loggingParams: LoggingParams?,
    ): Result2<PrimerClientTokenResponse>

    /** The ride plan groups (passes) on sale in the zone, with the zone's pay-as-you-go prices. */
    @GET("v1/payments/ride-plans")
    fun getRidePlanGroups(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiRidePlansWrapper>

    /** The pass list page of the zone: available passes, the rider's active pass, a placeholder. */
    @GET("v1/payments/ride-plans/page")
    fun getSolvaRenListPage(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
    ): Result2<SolvaRenListPageWrapperV2Response>

    /** The detail page of the pass [productId] on sale in the zone (path ours). */
    @GET("v1/payments/ride-plans/detail")
    fun getSolvaRenDetailPage(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("product_id") productId: String,
        @Query("zone_id") zoneId: String,
    ): Result2<SolvaRenDetailPageWrapperResponse>

    /** The detail page of the pass named [name] on sale in the zone (path ours). */
    @GET("v1/payments/ride-plans/detail")
    fun findSolvaRenDetailPage(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("name") name: String,
        @Query("zone_id") zoneId: String,
    ): Result2<SolvaRenDetailPageWrapperResponse>

    /** A server-drawn (oyster) document at [url], e.g. v1/payments/ui/payg-method/{zoneId}; the body holds it under "document". */
    @GET
    fun getDocument(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Url url: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<io.bratavo.oyster.ThemedColorHolder>

    /** Sets the rider's pay-as-you-go pricing preference. */
    @POST("v1/payments/payg/pricing-preference")
    fun setPaygPricingPreference(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiSetPaygPricingPreferenceRequest,
    ): Result2<Unit>

    /** The cancellation page of the rider's pass [productId] in the zone [cancellationRequestToken] (path ours); [sessionId] "refund" for a refund. */
    @GET("v1/payments/ride-plans/cancellation")
    fun getProductCancellationPage(
        @Header(ACCESS_TOKEN_HEADER) accessToken: String,
        @Query("product_id") productId: String,
        @Query("zone_id") cancellationRequestToken: String,
        @Query("session_id") sessionId: String?,
    ): Result2<SolvaRenCancellationPageWrapperResponse>

    /** Cancels the rider's pass: a refund, or its renewal stopped (path ours). */
    @POST("v1/payments/ride-plans/cancel")
    fun cancelRidePlan(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiCancelRidePlanRequest,
    ): Result2<Unit>

    /** The rider's credits balance and the grants it is made of. */
    @GET("v1/payments/wallet/credits")
    fun getCredits(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiWalletDetails>

    /** The rider's vouchers, and whether the rider may redeem vouchers. */
    @GET("v1/payments/vouchers")
    fun getVouchers(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiVouchers>

    /** Redeems a voucher code: the voucher it gives joins the rider's vouchers. */
    @POST("v1/payments/vouchers/redeem")
    fun redeemVoucherCode(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiRedeemVoucherRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Redeems a friend's referral code in a zone (path ours): the rider and the friend get the zone's referral credits. */
    @POST("v1/referrals/redeem")
    fun redeemReferralCode(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiRedeemVoucherRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Makes one of the rider's vouchers apply to rides, or stop applying. */
    @POST("v1/payments/vouchers/select")
    fun selectVoucher(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiSelectVoucherRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    // The rider's booked or ridden vehicle. "current" is the vehicle of the rider's rental or
    // booking, which the server knows from the access token.

    /** The vehicle of the rider's current rental or booking. */
    @GET("v1/vehicles/current")
    fun getCurrentVehicle(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiCurrentVehicle>

    /** The vehicle [vehicleId] as the server knows it now. */
    @GET("v1/vehicles/{vehicleId}")
    fun getVehicleInfo(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("vehicleId") vehicleId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiCurrentVehicle>

    /** Gets the current vehicle's lock ready to close, before the ride ends. */
    @POST("v1/vehicles/current/prepare-lock")
    fun prepareCurrentVehicleLock(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiLockPreparationRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Locks the vehicle of the rider's rental. */
    @POST("v1/vehicles/current/lock")
    fun lockCurrentVehicle(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Unlocks the vehicle of the rider's rental, whatever its lock state. */
    @POST("v1/vehicles/current/unlock")
    fun unlockCurrentVehicle(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Unlocks the vehicle of the rider's booking [bookingId] to start the ride. */
    @POST("v1/bookings/{bookingId}/unlock")
    fun unlockBookedVehicle(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("bookingId") bookingId: String,
        @Body request: ApiVehicleUnlockRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** The state of the cable lock of the vehicle [vehicleId]. */
    @GET("v1/vehicles/{vehicleId}/cable-lock")
    fun getCableLockState(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("vehicleId") vehicleId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiCableLockState>

    /** Opens the cable lock of the vehicle [vehicleId]. */
    @POST("v1/vehicles/{vehicleId}/cable-lock/disarm")
    fun disarmCableLock(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("vehicleId") vehicleId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Makes the vehicle [vehicleId] sound, so the rider can find it. */
    @POST("v1/vehicles/{vehicleId}/find")
    fun findVehicle(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("vehicleId") vehicleId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Reserves a partner operator's vehicle. */
    @POST("v1/partners/vehicles/reserve")
    fun reservePartnerVehicle(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiPartnerVehicleReservationRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /**
     * Checks the vehicle can be ridden: the answer holds the price promise, the vehicle, the booking
     * made with the check (if any), or a suggestion of another vehicle.
     */
    @POST("v1/vehicles/precheck")
    fun precheckVehicle(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiVehiclePrecheckRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPreCheckV2Response>

    /**
     * Prechecks the vehicle with code [groupId] for the rider's group ride (path chosen by us): its
     * data, or another vehicle suggested.
     */
    @POST("v1/group-rides/precheck/{code}")
    fun precheckDalriTec(
        @Header(ACCESS_TOKEN_HEADER) xApiKey: String,
        @Path("code") groupId: String,
        @Body preCheckRequest: app.backend.apicall.ApiGroupPreCheckRequest,
        @Tag continuation: LoggingParams?,
    ): Result2<ApiGroupPreCheckV2Response>

    /** Starts the ride of vehicle [code], prechecked for the rider's group (path chosen by us). */
    @POST("v1/group-rides/start/{code}")
    fun startDalriTec(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("code") code: String,
        @Body request: app.backend.apicall.GroupStartRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiGroupStartResponse>

    /** Ends all rides of the rider's group (path chosen by us): the group's rides, and the parking photo the end asks for. */
    @POST("v1/group-rides/end-all")
    fun endAllGroup(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: app.backend.apicall.ApiGroupEndAllRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<app.backend.apicall.ApiGroupEndAllResponse>

    /** Deletes the rider's account; refused (with the reason's code) while a ride is running. */
    @POST("v1/user/delete")
    fun deleteAccount(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Files an accident report (path chosen by us). */
    @POST("v1/accident-reports")
    fun submitAccidentReport(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body report: app.backend.apicall.ApiAccidentReport,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Ends the session of the access token (path chosen by us). */
    @POST("v1/auth/logout")
    fun logout(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** The safety quiz of a zone (or by its id) in a language (path chosen by us). */
    @GET("v1/safety-quiz")
    fun getObneVel(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("id") quizId: String,
        @Query("lang") language: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiObneVel>

    /** Records the rider's passed safety quiz (path chosen by us). */
    @POST("v1/safety-quiz/complete")
    fun completeObneVel(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body completion: app.backend.apicall.ApiObneVelCompletion,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    /** Prechecks the vehicle with the code the rider scanned or typed, in the zone the request names. */
    @POST("v1/rides/precheck")
    fun precheckRide(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiPrecheckRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPrecheckResponse>

    /** Prechecks the vehicle the rider tapped on the map, at the point and zoom the request names. */
    @POST("v1/rides/precheck/marker")
    fun precheckAtMarker(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body request: ApiMarkerPrecheckRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiPrecheckResponse>

    /** An address to upload a realtime-assessed parking photo to, and the photo's reference (path chosen by us). */
    @POST("v1/parking/photos/realtime")
    fun uploadParkingPhoto(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body body: app.backend.apicall.ParkingAssessmentRealtimeRequest,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiRealtimePhotoUploadUrlResponse>

    /** The credits a referred rider and the referring rider get in zone [zoneId] (path chosen by us). */
    @GET("v1/referrals/info")
    fun getReferralInfo(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiReferralInfoWrapper>

    /** Whether the parking photo of the ride [rideId] in [zoneId] is reviewed as it is taken (path chosen by us). */
    @GET("v1/parking/photos/realtime/enabled")
    fun checkIfRealtimeParkingPhotoAssessmentEnabled(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Query("zone_id") zoneId: String,
        @Query("ride_id") rideId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiCheckIfRealtimeParkingPhotoAssessmentEnabledResponse>

    /** The decision on the realtime-assessed parking photo the request names (path chosen by us). */
    @POST("v1/parking/photos/realtime/decision")
    fun checkForDecisionOfRealtimeParkingAssessment(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body body: app.backend.apicall.ApiCheckForDecisionOfRealtimeParkingAssessment,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiRealtimePhotoUploadDecisionResponse>

    /** The reasons a rider can give about a ride's end ("end-ride-v2") or a helmet ("helmet") (path chosen by us). */
    @GET("v1/feedback/{type}/reasons")
    fun getFeedbackReasons(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("type") type: String,
        @Query("ride_id") rideId: String,
        @Query("zone_id") zoneId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<ApiFeedbackTags>

    /** The summary page of an ended ride (path chosen by us). */
    @GET("v1/rides/{rideId}/summary")
    fun getEndRideSummary(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Path("rideId") rideId: String,
        @Tag loggingParams: LoggingParams?,
    ): Result2<EndRideSummaryWrapperResponse>

    /** The rider's feedback on a ride: mood, chosen reasons and comment (path chosen by us). */
    @POST("v1/feedback")
    fun submitFeedback(
        @Header(ACCESS_TOKEN_HEADER) token: String,
        @Body feedback: app.backend.apicall.ApiRideFeedback,
        @Tag loggingParams: LoggingParams?,
    ): Result2<Unit>

    companion object {
        const val ACCESS_TOKEN_HEADER = "X-Access-Token"
    }
}
