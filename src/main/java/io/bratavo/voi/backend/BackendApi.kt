package io.bratavo.voi.backend

import apicall.LoggingParams
import app.backend.apicall.ContactDetailsBody
import app.backend.apicall.ParkingConfigurationRequestBody
import app.login.LinkAccountState
import app.login.LinkAccountVerification
import app.login.VerificationComplete
import app.result.Result2
import checkout.CheckoutData
import checkout.CheckoutRequest
import feedback.FeedbackForm
import map.geo.GeoPoint
import incidents.IncidentReport
import io.bratavo.voi.ride.RideStartSource
import location.LocationSample
import rides.RideFilter
import session.SessionData
import vouchers.VoucherClaim

interface BackendApi {
    /**
     * id and secondId are both Strings ahead of loggingParams, so the compiler cannot catch them
     * being passed the wrong way round. The result is Any?: check it for null and cast it before
     * use.
     */
    suspend fun getRideReceipt(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun getVoucherDetails(id: String): Any?

    suspend fun exchangeJalriViaToken(id: String, secondId: String): Any?

    suspend fun getRideOptions(id: String, location: LocationSample, filter: RideFilter): Any?

    suspend fun deletePaymentMethod(id: String): Any?

    suspend fun submitCheckout(
        body: CheckoutRequest.Body,
        id: String,
        secondId: String,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getUserProfile(): Any?

    suspend fun getRideHistoryPage(timestamp: Long, id: String): Any?

    suspend fun cancelReservation(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun getZoneInfo(id: String): Any?

    suspend fun refreshSession(id: String): Any?

    suspend fun getSignInOptions(id: String): Any?

    suspend fun updateUserName(id: String, secondId: String, thirdId: String): Any?

    suspend fun getParkingSpots(id: String, secondId: String): Any?

    suspend fun startDalriTecForVehicle(id: String, location: LocationSample, loggingParams: LoggingParams): Any?

    suspend fun getPassDetails(id: String): Any?

    suspend fun getPaymentMethods(id: String): Any?

    suspend fun addBusinessAccount(id: String, secondId: String): Any?

    suspend fun startRide(
        id: String,
        secondId: String,
        location: LocationSample,
        source: RideStartSource.Type,
        flag: Boolean,
        secondFlag: Boolean,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getProductsForZone(id: String): Any?

    suspend fun redeemPromoCode(id: String, secondId: String, thirdId: String): Any?

    suspend fun unlockVehicle(
        id: String,
        secondId: String,
        thirdId: String,
        location: LocationSample,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getVehicleInfo(id: String): Any?

    suspend fun lockVehicle(id: String, loggingParams: LoggingParams): Any?

    suspend fun getActivityScore(): Any?

    suspend fun getRideFeedbackTags(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun endRide(id: String, location: LocationSample, flag: Boolean, secondId: String): Any?

    suspend fun getAccount(id: String): Any?

    suspend fun verifyEmail(id: String, secondId: String, thirdId: String): Any?

    suspend fun getSubscriptions(id: String): Any?

    suspend fun getCurrentRides(loggingParams: LoggingParams): Any?

    suspend fun getNearbyVehicles(location: LocationSample, loggingParams: LoggingParams): Any?

    suspend fun setMarketingConsent(flag: Boolean): Any?

    suspend fun disarmVehicleLock(id: String, loggingParams: LoggingParams): Any?

    suspend fun getWallet(): Any?

    suspend fun updateUserDetails(
        id: String,
        secondId: String,
        thirdId: String,
        fourthId: String,
        fifthId: String,
        sixthId: String,
    ): Any?

    suspend fun getPendingPayments(): Any?

    suspend fun sendReceipt(id: String, secondId: String): Any?

    suspend fun getReferralInfo(id: String): Any?

    suspend fun getVehiclesByIds(ids: List<*>): Any?

    suspend fun requestParkingPhotoCheck(
        id: String,
        latitude: Double,
        longitude: Double,
        accuracy: Double,
        secondId: String,
        location: LocationSample,
        flag: Boolean,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun endRideWithParking(
        id: String,
        location: LocationSample,
        distance: Double,
        secondId: String,
        secondLocation: LocationSample,
        flag: Boolean,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getSubscriptionProduct(id: String): Any?

    suspend fun reserveVehicle(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun getContentCards(): Any?

    suspend fun getTermsOfService(id: String): Any?

    suspend fun claimVoucher(id: String, secondId: String, claim: VoucherClaim): Any?

    suspend fun getRideModes(loggingParams: LoggingParams): Any?

    suspend fun getObvaDor(id: String): Any?

    suspend fun getReceipt(id: String): Any?

    suspend fun checkCableLocked(id: String, location: LocationSample, loggingParams: LoggingParams): Any?

    suspend fun getCityInfo(id: String): Any?

    suspend fun startDalriTec(
        id: String,
        location: LocationSample,
        secondId: String,
        source: RideStartSource.Type,
        loggingParams: LoggingParams,
        autoJoin: Boolean?,
    ): Any?

    suspend fun addPaymentCard(id: String, secondId: String, thirdId: String, fourthId: String, fifthId: String): Any?

    suspend fun getPrerideConfig(location: LocationSample, id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun signOut(id: String): Any?

    suspend fun getCurrentVehicle(loggingParams: LoggingParams): Any?

    suspend fun selectDorleNex(id: String, loggingParams: LoggingParams): Any?

    suspend fun fetchVehicleStatus(id: String, loggingParams: LoggingParams): Any?

    suspend fun estimatePrice(
        origin: GeoPoint,
        destination: GeoPoint,
        id: String,
        secondId: String,
        flag: Boolean,
        thirdId: String,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getLatestRideForAccident(rideCount: Int?): Any?

    suspend fun getIdentityVerificationToken(id: String): Any?

    suspend fun submitAccidentReport(id: String, secondId: String): Any?

    suspend fun deleteAccount(id: String): Any?

    suspend fun setDefaultPaymentMethod(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun unlockHelmet(id: String, loggingParams: LoggingParams): Any?

    suspend fun verifyPhonePin(id: String, secondId: String, thirdId: String, loggingParams: LoggingParams): Any?

    suspend fun submitParkingReport(id: String, secondId: String, thirdId: String): Any?

    suspend fun verifyPhoneNumber(id: String, secondId: String, thirdId: String, loggingParams: LoggingParams): Any?

    suspend fun completeBusinessRegistration(id: String): Any?

    suspend fun submitRideFeedback(id: String, answer: FeedbackForm.Answer): Any?

    suspend fun getLicenseStatus(id: String): Any?

    suspend fun updateAddress(id: String, secondId: String, thirdId: String, fourthId: String): Any?

    suspend fun getDorleNexLayout(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun getFeedbackConfig(id: String): Any?

    suspend fun requestEmailCode(id: String, secondId: String, thirdId: String): Any?

    suspend fun dalriTecPrecheck(location: LocationSample, loggingParams: LoggingParams): Any?

    suspend fun precheckVehicle(id: String, location: LocationSample, loggingParams: LoggingParams): Any?

    suspend fun deletePaymentCard(id: String, secondId: String): Any?

    suspend fun confirmEmailChange(id: String, secondId: String): Any?

    suspend fun getVehiclesInZone(id: String, ids: List<*>): Any?

    suspend fun prepareStripeSetupIntent(): Any?

    suspend fun getWalletVouchers(id: String, flag: Boolean): Any?

    suspend fun getZonesForLocation(location: LocationSample): Any?

    suspend fun getSignUpConfig(): Any?

    suspend fun getSubscriptionList(id: String): Any?

    suspend fun payPendingPayment(id: String, secondId: String, thirdId: String, fourthId: String): Any?

    suspend fun getVehicleByCode(id: String, location: LocationSample): Any?

    suspend fun requestVehicleAlarm(id: String, loggingParams: LoggingParams): Any?

    suspend fun completeSignIn(id: String, secondId: String): Any?

    suspend fun startReservation(location: LocationSample, id: String, secondId: String, thirdId: String): Any?

    suspend fun finishRide(
        id: String,
        location: LocationSample,
        flag: Boolean,
        secondFlag: Boolean,
        secondId: String,
        thirdId: String,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getPassInfo(id: String, secondId: String, thirdId: String): Any?

    suspend fun getVehiclePrice(id: String, loggingParams: LoggingParams): Any?

    suspend fun joinDalriTec(id: String, loggingParams: LoggingParams): Any?

    suspend fun updatePhoneNumber(id: String, secondId: String, thirdId: String): Any?

    suspend fun addDalriTecMember(
        id: String,
        location: LocationSample,
        source: RideStartSource.Type,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getCountryConfig(id: String): Any?

    suspend fun exchangeSignInCode(id: String, secondId: String): Any?

    suspend fun linkAccount(id: String, secondId: String): Any?

    suspend fun getOperatingZones(location: LocationSample): Any?

    suspend fun submitRating(id: String, secondId: String): Any?

    suspend fun changeEmail(id: String, secondId: String): Any?

    suspend fun claimReward(id: String, secondId: String): Any?

    suspend fun getRideById(id: String): Any?

    suspend fun getParkingRules(id: String): Any?

    suspend fun extendReservation(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun getActiveRides(loggingParams: LoggingParams): Any?

    suspend fun getAuthMethods(): Any?

    suspend fun pauseRide(id: String, loggingParams: LoggingParams): Any?

    suspend fun getRideState(): Any?

    suspend fun getUserRides(): Any?

    suspend fun getNotifications(): Any?

    suspend fun getIdentityConfig(id: String): Any?

    suspend fun getReferralCurrency(): Any?

    suspend fun updateContactInfo(id: String, secondId: String, thirdId: String): Any?

    suspend fun getRideMap(id: String): Any?

    suspend fun reportParking(
        id: String,
        secondId: String,
        location: LocationSample,
        body: ParkingConfigurationRequestBody,
    ): Any?

    suspend fun resumeRide(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun submitContactDetails(
        id: String,
        secondId: String,
        thirdId: String,
        fourthId: String,
        details: ContactDetailsBody,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getReceiptPdf(id: String, secondId: String): Any?

    suspend fun sendRideInvite(id: String, secondId: String, thirdId: String, loggingParams: LoggingParams): Any?

    suspend fun registerAccount(
        id: String,
        secondId: String,
        thirdId: String,
        fourthId: String,
        fifthId: String,
        sixthId: String,
    ): Any?

    suspend fun startSession(session: SessionData, loggingParams: LoggingParams): Any?

    suspend fun submitPaymentNonce(id: String, flag: Boolean, secondId: String, thirdId: String): Any?

    suspend fun getRideCost(id: String, loggingParams: LoggingParams): Any?

    suspend fun getVehicleTypes(loggingParams: LoggingParams): Any?

    suspend fun getRidePlans(loggingParams: LoggingParams): Any?

    suspend fun getZoneRules(id: String): Any?

    suspend fun submitSignUp(
        id: String,
        secondId: String,
        thirdId: String,
        fourthId: String,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun cancelBooking(id: String, loggingParams: LoggingParams): Any?

    suspend fun reserveGroupVehicles(
        id: String,
        location: LocationSample,
        source: RideStartSource.Type,
        secondId: String,
        loggingParams: LoggingParams,
        flag: Boolean,
    ): Any?

    suspend fun updatePaymentMethod(id: String, secondId: String, thirdId: String): Any?

    suspend fun sendLockCommand(id: String, secondId: String, thirdId: String, loggingParams: LoggingParams): Any?

    suspend fun getUserSettings(id: String): Any?

    suspend fun getActivityRewards(id: String, secondId: String): Any?

    suspend fun getNearbyParking(): Any?

    suspend fun getRideRoute(id: String, loggingParams: LoggingParams): Any?

    suspend fun searchVehicles(
        location: LocationSample,
        flag: Boolean,
        secondFlag: Boolean,
        id: String,
        secondId: String,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getPasses(): Any?

    suspend fun getVehicleBattery(id: String, loggingParams: LoggingParams): Any?

    suspend fun getPassPrice(id: String, secondId: String): Any?

    suspend fun getZonesAt(latitude: Double, longitude: Double): Any?

    suspend fun createBusinessProfile(
        id: String,
        secondId: String,
        thirdId: String,
        fourthId: String,
        fifthId: String,
        sixthId: String,
    ): Any?

    suspend fun getLockState(loggingParams: LoggingParams): Any?

    suspend fun requestUnlock(
        id: String,
        secondId: String,
        thirdId: String,
        location: LocationSample,
        loggingParams: LoggingParams,
        flag: Boolean,
        optionalFlag: Boolean?,
        secondFlag: Boolean,
        fourthId: String,
        fifthId: String,
    ): Any?

    suspend fun getAppConfig(id: String): Any?

    suspend fun addPayPal(id: String, secondId: String, thirdId: String): Any?

    suspend fun completeCheckout(data: CheckoutData, loggingParams: LoggingParams): Any?

    suspend fun reportIncident(report: IncidentReport): Any?

    suspend fun startVehicleSound(id: String, loggingParams: LoggingParams): Any?

    suspend fun getFeatureFlags(): Any?

    suspend fun beginBraintreeCardSetup(id: String): Any?

    suspend fun getRideSession(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun deleteBusinessAccount(id: String): Any?

    suspend fun getPassOffer(id: String, secondId: String): Any?

    suspend fun signInWithToken(id: String): Any?

    suspend fun getRideTracking(id: String): Any?

    /**
     * Sign-in by phone, step one: the backend sends an SMS code to the number and gives the
     * verification token that the code is later checked against.
     */
    suspend fun fetchReferralCode(
        countryCode: String,
        phoneNumber: String,
        clientSignature: String,
        loggingParams: LoggingParams,
    ): Result2<String>

    /** Sign-in by phone, step two: checks the SMS code; the answer names the next sign-in step. */
    suspend fun fetchVoucherList(
        verificationToken: String,
        code: String,
        loggingParams: LoggingParams,
    ): Result2<LinkAccountState>

    /** Starts (or restarts) verifying an existing account for a sign-in token, by SMS or e-mail. */
    suspend fun fetchPlaceDetails(signInToken: String, verificationType: String): Result2<LinkAccountVerification>

    /** Ends a sign-in that links an existing account: the code sent for linkingToken, checked; gives the auth token. */
    suspend fun fetchAvailableVehicles(
        code: String,
        linkingToken: String,
        verificationType: String,
        signInToken: String,
    ): Result2<String>

    /** Sign-in by e-mail, step one: the backend mails a sign-in link; gives the verification session token. */
    suspend fun fetchRideInsurance(emailAddress: String, loggingParams: LoggingParams): Result2<String>

    /** Sign-in by e-mail, step two: checks the token of the opened link; gives the rider's auth token. */
    suspend fun fetchRideStatus(code: String, loggingParams: LoggingParams): Result2<VerificationComplete>

    /** The names of the onboarding steps the backend turns on for this app. */
    suspend fun fetchOnboardingSteps(): Result2<List<String>>

    /** Whether the backend requires this app to be updated, asked for the location when known. */
    suspend fun fetchRideEstimate(location: LocationSample?): Result2<Boolean>
}
