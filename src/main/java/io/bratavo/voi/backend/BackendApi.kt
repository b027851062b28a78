package io.bratavo.voi.backend

import apicall.LoggingParams
import app.backend.apicall.ContactDetailsBody
import app.backend.apicall.ParkingConfigurationRequestBody
import app.login.LinkAccountState
import app.login.LinkAccountVerification
import app.login.VerificationComplete
import payment2.SignInMethod
import app.geo.ParkingOccupancy
import app.result.Result2
import parking.ParkingConfigurationResult
import activityscore2.ActivityScoreConfigurationResult
import activityscore2.ActivityScoreUserScoreResult
import vehicles.Vehicle
import ride.PrecheckData
import io.bratavo.voi.ride.BindingAttempt
import ride.ActiveRental
import io.bratavo.voi.ride.StartRideRequest
import app.callbacks6.B2BPaymentRegistrationData
import app.backend.apicall.DalriTecRole
import debt.DebtState
import io.bratavo.voi.pendingPayments.PendingPayment
import payment.Profile
import checkout.CheckoutData
import checkout.CheckoutRequest
import feedback.FeedbackForm
import map.geo.GeoPoint
import incidents.IncidentReport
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

    /** Exchanges the JalriVia card's token intent [tokenIntentId] for the card's setup in zone [zoneId]. */
    suspend fun exchangeJalriViaToken(tokenIntentId: String, zoneId: String): Result2<payment.PaymentSetupResult>

    suspend fun getRideOptions(id: String, location: LocationSample, filter: RideFilter): Any?

    suspend fun deletePaymentMethod(id: String): Any?

    suspend fun submitCheckout(
        body: CheckoutRequest.Body,
        id: String,
        secondId: String,
        loggingParams: LoggingParams,
    ): Any?

    suspend fun getUserProfile(): Any?

    /**
     * The address to upload the realtime-assessed parking photo of the session [sessionId] to, and
     * the photo's reference; [timestamp] is the upload time in epoch seconds.
     */
    suspend fun fetchParkingPhotoUploadUrl(timestamp: Long, sessionId: String): Result2<Pair<java.net.URL, String>>

    /** The rider's ride mode setting in zone [zoneId] and the mode the zone forces on it, if any. */
    suspend fun getDorleNexConfig(zoneId: String, loggingParams: LoggingParams?): Result2<app.dorlenex.DorleNexConfig>

    /** Sets the rider's ride mode to [dorleNex]. */
    suspend fun setDorleNexConfig(dorleNex: app.dorlenex.ActionStatus): Result2<Unit>

    /** Whether the parking photo of the ride [rideId] in [zoneId] is reviewed as it is taken. */
    suspend fun checkRemoteParkingAssessment(zoneId: String, rideId: String, loggingParams: LoggingParams?): Result2<Boolean>

    /** The decision on the uploaded realtime parking photo [photoRef] of the ride [rideId] in [zoneId]. */
    suspend fun fetchParkingPhotoDecision(
        photoRef: String,
        rideId: String,
        zoneId: String?,
    ): Result2<io.bratavo.voi.photocapture.ParkingAppraiser.AssessmentResult>

    suspend fun cancelReservation(id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun getZoneInfo(id: String): Any?

    /** The rider's CO2 and air-pollution savings. */
    suspend fun fetchSustainabilityData(): Result2<impact.ui.SustainabilityData>

    /** The rider's own referral link, which the free rides screen shares. */
    suspend fun fetchReferralLink(): Result2<String>

    suspend fun getSignInOptions(id: String): Any?

    suspend fun updateUserName(id: String, secondId: String, thirdId: String): Any?

    suspend fun getParkingSpots(id: String, secondId: String): Any?

    suspend fun startDalriTecForVehicle(id: String, location: LocationSample, loggingParams: LoggingParams): Any?

    suspend fun getPassDetails(id: String): Any?

    suspend fun getPaymentMethods(id: String): Any?

    suspend fun addBusinessAccount(id: String, secondId: String): Any?

    suspend fun startRide(
        zoneId: String,
        vehicleCode: String,
        location: LocationSample,
        source: BindingAttempt.BindingSource,
        flag: Boolean,
        applyPass: Boolean,
        loggingParams: LoggingParams?,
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

    /**
     * The sign-in methods the backend offers (phone, Google, Klarna with its client); [firstLaunch] is
     * true until the app has once stored the options it got.
     */
    suspend fun fetchSignInOptions(firstLaunch: Boolean): Result2<List<SignInMethod>>

    /** Single sign-on with the server auth code of a Google account; the answer names the next sign-in step. */
    suspend fun signInWithGoogle(authorizationCode: String, loggingParams: LoggingParams): Result2<LinkAccountState>

    /** Single sign-on with the id token (and refresh token) a Klarna sign-in gave; the answer names the next sign-in step. */
    suspend fun signInWithKlarna(idToken: String, refreshToken: String?): Result2<LinkAccountState>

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

    suspend fun sendReceipt(receiptId: String, source: String): Any?

    /** The credits a referred rider and the referring rider get in zone [zoneId]. */
    suspend fun fetchFreeRideOffers(zoneId: String): Result2<app.obvador.compose.ReferralInfo>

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

    /** The one content card the backend puts first for the rider in [zoneId] (Empty when none). */
    suspend fun fetchPrioritizedContentCard(zoneId: String?): Result2<app.contentcard.ContentCardState>

    suspend fun getTermsOfService(id: String): Any?

    suspend fun claimVoucher(id: String, secondId: String, claim: VoucherClaim): Any?

    suspend fun getRideModes(loggingParams: LoggingParams): Any?

    suspend fun getObvaDor(id: String): Any?

    suspend fun getReceipt(id: String): Any?

    suspend fun checkCableLocked(id: String, location: LocationSample, loggingParams: LoggingParams): Any?

    suspend fun getCityInfo(id: String): Any?

    suspend fun startDalriTec(
        vehicleCode: String,
        location: LocationSample,
        pricePromise: String,
        source: BindingAttempt.BindingSource,
        loggingParams: LoggingParams,
        autoJoin: Boolean?,
    ): Any?

    suspend fun addPaymentCard(id: String, secondId: String, thirdId: String, fourthId: String, fifthId: String): Any?

    suspend fun getPrerideConfig(location: LocationSample, id: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun signOut(id: String): Any?

    suspend fun getCurrentVehicle(loggingParams: LoggingParams): Any?

    suspend fun selectDorleNex(id: String, loggingParams: LoggingParams): Any?

    suspend fun fetchVehicleStatus(vehicleId: String, loggingParams: LoggingParams): Any?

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

    /** Files the rider's accident report: what happened ([description]) on the ride [rideId] (null for none). */
    suspend fun submitAccidentReport(rideId: String?, description: String): Result2<Unit>

    /** Deletes the signed-in rider's account; the backend refuses with a code saying why (an active ride, a debt...). */
    suspend fun deleteAccount(loggingParams: LoggingParams): Result2<Unit>

    /** Ends the signed-in rider's session on the backend. */
    suspend fun logout(loggingParams: LoggingParams): Result2<Unit>

    /** The safety quiz [quizId] (the rider's zone's, by its zone id) in [language]. */
    suspend fun fetchObneVel(quizId: String, language: String, loggingParams: LoggingParams): Result2<obnevel.ObneVel>

    /** Tells the backend the rider passed the safety quiz [quizId] of the zone [zoneId]. */
    suspend fun completeQuiz(zoneId: String, quizId: String, loggingParams: LoggingParams): Result2<Unit>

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

    suspend fun precheckVehicle(vehicleId: String, location: LocationSample, loggingParams: LoggingParams): Any?

    suspend fun deletePaymentCard(id: String, secondId: String): Any?

    suspend fun confirmEmailChange(id: String, secondId: String): Any?

    suspend fun getVehiclesInZone(zoneId: String, vehicleIds: List<*>): Any?

    /** A new Stripe setup intent's client secret, for a card the rider is adding. */
    suspend fun prepareStripeSetupIntent(): Result2<String>

    suspend fun getWalletVouchers(id: String, flag: Boolean): Any?

    suspend fun getZonesForLocation(location: LocationSample): Any?

    suspend fun getSignUpConfig(): Any?

    suspend fun getSubscriptionList(id: String): Any?

    suspend fun payPendingPayment(id: String, secondId: String, thirdId: String, fourthId: String): Any?

    suspend fun getVehicleByCode(id: String, location: LocationSample): Any?

    suspend fun requestVehicleAlarm(id: String, loggingParams: LoggingParams): Any?

    suspend fun completeSignIn(id: String, secondId: String): Any?

    /**
     * Books the vehicle [vehicleId] (its short name) of zone [zoneId] for the rider at [at], at the
     * price [promiseToken] promises; the booking holds the vehicle until it expires.
     */
    suspend fun reserveVehicle(at: LocationSample, vehicleId: String, zoneId: String, promiseToken: String): Result2<ride.BookingSession>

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
        vehicleCode: String,
        location: LocationSample,
        source: BindingAttempt.BindingSource,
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

    /** The rider's identity verification in the zone [zoneId]: where it stands and the methods that can run it. */
    suspend fun getIdentityConfig(zoneId: String): Result2<identityverification.UserIdentityVerificationConfig>

    /** What launching each identity verification provider takes in the zone [zoneId]: its SDK token (and server), or the inquiry to resume. */
    suspend fun getIncodeToken(zoneId: String): Result2<identityverification.IncodeVerificationToken>

    suspend fun getIxsafenToken(zoneId: String): Result2<identityverification.IxsafenConfigurationModel>

    suspend fun getPersonaInquiry(zoneId: String): Result2<identityverification.PersonaInquiryToken>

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

    /**
     * Pays a debt charge the rider confirmed: with the payment device data, a 3-D Secure nonce, an
     * Adyen redirect result or a carrier-billing PIN, whichever the payment's provider asked for.
     * requestId makes a repeated confirmation harmless.
     */
    suspend fun registerAccount(
        chargeId: String,
        deviceData: String?,
        nonce: String?,
        requestId: String,
        adyenRedirectResult: String?,
        verificationPin: String?,
    ): Result2<Unit>

    suspend fun startSession(session: SessionData, loggingParams: LoggingParams): Any?

    suspend fun submitPaymentNonce(id: String, flag: Boolean, secondId: String, thirdId: String): Any?

    suspend fun getRideCost(id: String, loggingParams: LoggingParams): Any?

    suspend fun getVehicleTypes(loggingParams: LoggingParams): Any?

    suspend fun getRidePlans(loggingParams: LoggingParams): Any?

    suspend fun getZoneRules(id: String): Any?

    /** Confirms a ride plan (pass) purchase charge with the carrier-billing PIN the rider was texted. */
    suspend fun submitBankDetails(chargeId: String, pinCode: String, paymentDeviceToken: String?): Result2<Unit>

    /** Confirms a ride plan (pass) purchase charge after its Stripe 3-D Secure authentication. */
    suspend fun submitSignUp(
        chargeId: String,
        paymentIntentId: String,
        requestId: String,
        paymentMethodId: String,
        loggingParams: LoggingParams,
    ): Result2<Unit>

    suspend fun cancelBooking(id: String, loggingParams: LoggingParams): Any?

    suspend fun reserveGroupVehicles(
        id: String,
        location: LocationSample,
        source: BindingAttempt.BindingSource,
        secondId: String,
        loggingParams: LoggingParams,
        flag: Boolean,
    ): Any?

    /** Deletes the payment method from the rider's payment profile. */
    suspend fun removePaymentMethod(paymentMethodId: String, profileId: String, loggingParams: LoggingParams): Result2<Unit>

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

    /** Starts adding a card through Braintree in the zone [zoneId]: the setup intent and the client token. */
    suspend fun beginBraintreeCardSetup(zoneId: String): Result2<payment.BrainTreeInitSetup>

    /** How 3-D Secure challenges for the card of [nonce] are shown (Braintree's Cardinal configuration). */
    suspend fun fetchBraintreeCardinalConfig(nonce: String): Result2<payment.BrainTreeCardinalConfiguration>

    suspend fun getRideSession(rideId: String, secondId: String, loggingParams: LoggingParams): Any?

    suspend fun deleteBusinessAccount(id: String): Any?

    suspend fun getPassOffer(id: String, secondId: String): Any?

    suspend fun signInWithToken(id: String): Any?

    suspend fun getRideTracking(id: String): Any?

    /**
     * Sign-in by phone, step one: the backend sends an SMS code to the number and gives the
     * verification token that the code is later checked against.
     */
    suspend fun requestPhoneSignInCode(
        countryCode: String,
        phoneNumber: String,
        clientSignature: String,
        loggingParams: LoggingParams,
    ): Result2<String>

    /** Sign-in by phone, step two: checks the SMS code; the answer names the next sign-in step. */
    suspend fun verifyPhoneSignInCode(
        verificationToken: String,
        code: String,
        loggingParams: LoggingParams,
    ): Result2<LinkAccountState>

    /** Gives the e-mail address the phone sign-in of [token] asked for: authorized, or the e-mail is to be verified first. */
    suspend fun submitSignInEmail(token: String, email: String, loggingParams: LoggingParams): Result2<LinkAccountState>

    /** Moves the rider's account to this device (device switch): gives the rider's auth token. */
    suspend fun switchDevice(activationSource: String, token: String, loggingParams: LoggingParams): Result2<VerificationComplete>

    /** Starts (or restarts) verifying an existing account for a sign-in token, by SMS or e-mail. */
    suspend fun startAccountVerification(signInToken: String, verificationType: String): Result2<LinkAccountVerification>

    /** Ends a sign-in as a new account, linking none: gives the auth token. */
    suspend fun completeSignInAsNewAccount(signInToken: String): Result2<String>

    /** Ends a sign-in that links an existing account: the code sent for linkingToken, checked; gives the auth token. */
    suspend fun completeSignInLinkingAccount(
        code: String,
        linkingToken: String,
        verificationType: String,
        signInToken: String,
    ): Result2<String>

    /** Sign-in by e-mail, step one: the backend mails a sign-in link; gives the verification session token. */
    suspend fun requestEmailSignInLink(emailAddress: String, loggingParams: LoggingParams): Result2<String>

    /** Sign-in by e-mail, step two: checks the token of the opened link; gives the rider's auth token. */
    suspend fun verifyEmailSignInToken(code: String, loggingParams: LoggingParams): Result2<VerificationComplete>

    /** Sign-in by e-mail, the mailed code instead of the link: checks the code of the session [email] (its token); gives the link's token. */
    suspend fun verifyEmailSignInCode(email: String, code: String, loggingParams: LoggingParams): Result2<String>

    /** The names of the onboarding steps the backend turns on for this app. */
    suspend fun fetchOnboardingSteps(): Result2<List<String>>

    /** Whether the backend requires this app to be updated, asked for the location when known. */
    suspend fun fetchUpdateRequired(location: LocationSample?): Result2<Boolean>

    // Payments: payment profiles and methods, adding each kind of method, and the
    // charges (debt, deposits, ride plans) with their 3-D Secure confirmation.

    /**
     * The rider's payment profiles (personal and business) with their methods; eligibility is
     * judged in the zone when one is given.
     */
    suspend fun fetchPaymentProfiles(zoneId: String?, loggingParams: LoggingParams?): Result2<List<Profile>>

    /** Makes the payment method the default one of the rider. */
    suspend fun makeDefaultPaymentMethod(paymentMethodId: String, profileId: String): Result2<Unit>

    /** Confirms a charge after its 3-D Secure step, for the given use case (AnalyticsFlow name). */
    suspend fun fetchPendingPayments(chargeId: String, requestId: String, nonce: String?, useCase: String?): Result2<Unit>

    /** Same as [registerAccount] for a deposit (pre-authorisation) charge. */
    suspend fun submitOnboarding(
        chargeId: String,
        deviceData: String?,
        nonce: String?,
        requestId: String,
        adyenRedirectResult: String?,
        verificationPin: String?,
    ): Result2<Unit>

    /** Confirms a charge of the use case with the provider that authenticated it. */
    suspend fun registerDevice(
        chargeId: String,
        requestId: String,
        nonce: String?,
        useCase: String,
        adyenRedirectResult: String?,
        paymentProvider: String,
    ): Result2<Unit>

    /** Confirms a debt charge after its Stripe 3-D Secure authentication. */
    suspend fun updateBooking(chargeId: String, paymentIntentId: String, requestId: String, loggingParams: LoggingParams): Result2<Unit>

    /** Confirms a deposit (pre-authorisation) charge after its Stripe 3-D Secure authentication. */
    suspend fun createBooking(chargeId: String, paymentIntentId: String, requestId: String, loggingParams: LoggingParams): Result2<Unit>

    /** Adds a Bancontact (Adyen) payment method set up by the rider. */
    suspend fun addBancontact(profileId: String): Result2<Unit>

    /** Adds a Cyrazo (Adyen) payment method set up by the rider. */
    suspend fun addCyrazo(profileId: String): Result2<Unit>

    /** Adds a card tokenized by Braintree. */
    suspend fun addBraintreeCard(nonce: String, deviceData: String, profileId: String): Result2<Unit>

    /** Adds a PayPal account authorised through Braintree. */
    suspend fun addBraintreePayPal(nonce: String, deviceData: String, profileId: String): Result2<Unit>

    /** Starts adding PayPal through Braintree in the zone [zoneId]: the setup intent and the client token. */
    suspend fun beginBraintreePayPalSetup(zoneId: String): Result2<payment.BrainTreeInitSetup>

    /** Starts adding Google Pay through Braintree in the zone [zoneId]: the setup intent, client token and the charge the wallet sheet shows. */
    suspend fun beginBraintreeGooglePaySetup(zoneId: String): Result2<payment.BrainTreeGooglePayInitSetupResponse>

    /** The payment methods the rider can add in the zone [zoneId], for the screen that asks ([context], null for the plain list). */
    suspend fun fetchAddablePaymentMethods(zoneId: String, context: app.payment.AvailablePaymentMethodContext?): Result2<app.payment.PaymentMethodsPageLayoutModel>

    /** Adds Google Pay through Braintree. */
    suspend fun addBraintreeGooglePay(nonce: String, deviceData: String, profileId: String): Result2<Unit>

    /** Completes the Stripe setup intent of a card the rider entered. */
    suspend fun completeStripeSetupIntent(setupIntentId: String): Result2<Unit>

    /** Adds a card tokenized by Stripe. */
    suspend fun addStripeCard(paymentMethodToken: String, profileId: String, deviceData: String): Result2<Unit>

    /** Adds Klarna direct debit tokenized through Primer. */
    suspend fun addKlarna(token: String, profileId: String?): Result2<Unit>

    /** Joins the company's business profile the rider was invited to, paying business rides with it. */
    suspend fun joinBusinessProfile(registration: B2BPaymentRegistrationData, loggingParams: LoggingParams): Result2<Unit>

    /** Completes a business rider invitation. */
    suspend fun completeBusinessInvitation(inviteIntentId: String, inviteToken: String, loggingParams: LoggingParams): Result2<Unit>

    /** The zone's areas, a GeoJSON FeatureCollection as text (AreasPuller caches it). */
    suspend fun fetchParkingZones(zoneId: String): Result2<String>?

    /**
     * The parking occupancy of the zone's areas, by area id: those changed since [lastUpdated]
     * (UTC, "yyyy-MM-dd'T'HH:mm:ss'Z'"), or all when it is null.
     */
    suspend fun fetchParkingOccupancy(zoneId: String, lastUpdated: String?): Result2<Map<String, ParkingOccupancy>>

    /** The signed-in rider's profile. */
    suspend fun fetchProfile(): Result2<app.user.Profile>

    /** Sets the signed-in rider's name; gives the profile as it then stands. */
    suspend fun updateProfileName(name: String): Result2<app.user.Profile>

    /** Whether the signed-in rider counts as experienced: more than two rides taken. */
    suspend fun fetchIsExperiencedRider(): Result2<Boolean>

    /** Completes a Twint payment setup the rider was redirected back from, with its verification code. */
    suspend fun completeTwintSetup(paymentSetupId: String, verificationCode: String): Result2<Unit>

    /** Completes a Cyrazo recurring payment setup the rider was redirected back from. */
    suspend fun completeCyrazoRecurringSetup(paymentSetupId: String): Result2<Unit>

    /** Completes a MobilePay payment setup the rider was redirected back from. */
    suspend fun completeMobilePaySetup(paymentSetupId: String): Result2<Unit>

    /** The client token that authorises Braintree's SDK for the rider (device data, 3-D Secure, PayPal). */
    suspend fun fetchBraintreeClientToken(): Result2<String>

    /** Hands the backend the device data Braintree collected, sent along with the rider's payments. */
    suspend fun sendBraintreeDeviceData(deviceData: String): Result2<Unit>

    /** The rider's debt: the unpaid charges, their total, and whether it must be paid before riding. */
    suspend fun fetchAccountInfo(loggingParams: LoggingParams?): Result2<DebtState>

    /**
     * Pays the rider's debt with the default payment method. The answer is the payment the rider
     * still has to confirm (3-D Secure, an Adyen redirect, a PIN), or NoPayment when it is paid.
     */
    suspend fun fetchCouponStatus(requestId: String, deviceData: String?, adyenReturnUrl: String): Result2<PendingPayment>

    /** Buys a ride plan (pass) in the zone; the answer is as for [fetchCouponStatus]. */
    suspend fun updateVehicleNote(
        productId: String,
        zoneId: String,
        requestId: String,
        deviceData: String?,
        adyenReturnUrl: String,
    ): Result2<PendingPayment>

    /** Pre-authorises the deposit a ride in the zone needs; the answer is as for [fetchCouponStatus]. */
    suspend fun createPaymentIntent(
        zoneId: String,
        rideId: String,
        adyenReturnUrl: String,
        deviceData: String?,
        role: DalriTecRole?,
        loggingParams: LoggingParams,
    ): Result2<PendingPayment>

    // The vehicles keeper's calls on the rider's booked or ridden vehicle.

    /** Prepares the current vehicle's lock before the ride ends, at [location] when known. */
    suspend fun prepareVehicleLock(location: LocationSample?, loggingParams: LoggingParams): Result2<Unit>

    /** Disarms the cable lock of the vehicle [vehicleId]. */
    suspend fun disarmCableLock(vehicleId: String, loggingParams: LoggingParams): Result2<Unit>

    /** The vehicle of the rider's current ride. */
    suspend fun fetchCurrentVehicle(): Result2<Vehicle>

    /** Unlocks the booked vehicle to start the ride, failing when it can't be unlocked. */
    suspend fun unlockVehicleOrFail(
        bookingId: String,
        location: LocationSample,
        microleaseActive: Boolean,
        vehicleType: String?,
    ): Result2<Unit>

    /** Pauses the rental [bookingId] at [location]. */
    suspend fun pauseRide(bookingId: String, location: LocationSample, loggingParams: LoggingParams): Result2<ActiveRental>

    /** Unlocks the ridden vehicle from any lock state, failing when it can't be unlocked. */
    suspend fun unlockFromAnyOrFail(loggingParams: LoggingParams): Result2<Unit>

    /** Reserves the partner's vehicle [vehicleNumber] in [zoneId]. */
    suspend fun reserveVehicle(
        zoneId: String,
        operatorProviderId: String,
        vehicleNumber: String,
        location: LocationSample,
        loggingParams: LoggingParams,
    ): Result2<Unit>

    /** Resumes the paused rental [bookingId] at [location]. */
    suspend fun resumeRide(bookingId: String, location: LocationSample, loggingParams: LoggingParams): Result2<ActiveRental>

    /** Locks the ridden vehicle. */
    suspend fun lockVehicle(loggingParams: LoggingParams): Result2<Unit>

    /** The details of the vehicle [vehicleId]. */
    suspend fun fetchVehicleDetails(vehicleId: String): Result2<Vehicle>

    /** Cancels the rider's active booking. */
    suspend fun cancelActiveBooking(): Result2<Unit>

    /** Cancels the booking [bookingId], the rider being at [location]. */
    suspend fun cancelBooking(bookingId: String, location: LocationSample): Result2<Unit>

    /** Reserves the parking spot [parkingSpotId] for the rentals [rentalIds] (v1/parking-spots/reserve). */
    suspend fun reserveParkingSpot(parkingSpotId: String, rentalIds: List<String>): Result2<Unit>

    /** Releases the parking spots the rentals [rentalIds] reserved (v1/parking-spots/release). */
    suspend fun releaseParkingSpots(rentalIds: List<String>): Result2<Unit>

    /** Checks the vehicle [vehicleId] can be ridden from [location]; a booking comes with the check when one is made. */
    suspend fun precheck(
        vehicleId: String,
        location: LocationSample,
        paymentMethod: StartRideRequest.PaymentMethod,
        vehicleType: String?,
        loggingParams: LoggingParams,
        applyPass: Boolean,
    ): Result2<Pair<PrecheckData?, Any?>>

    /** The zone's precheck of the vehicle [vehicleId]. */
    suspend fun precheckInZone(
        zoneId: String,
        vehicleId: String,
        location: LocationSample,
        paymentMethod: StartRideRequest.PaymentMethod,
        testMode: Boolean,
        applyPass: Boolean,
        loggingParams: LoggingParams,
    ): Result2<PrecheckData>

    // The ride manager's calls on the rider's rentals: prechecks, reserving,
    // starting and ending rentals. Rentals come as the backend describes them (ride.ActiveRental).

    /** Prechecks the vehicle with the short code [rideCode] in [zoneId] for a ride from [userLocation]. */
    suspend fun precheckRide(
        zoneId: String,
        rideCode: String,
        userLocation: LocationSample,
        source: BindingAttempt.BindingSource,
        blockOutsideNegativeAreas: Boolean,
        instantStart: Boolean,
        flowId: String?,
    ): Result2<PrecheckData>

    /** Prechecks the vehicle the rider tapped on the map layer [layerName] at the given point and zoom. */
    suspend fun precheckAtMarker(
        zoneId: String,
        latitude: Double,
        longitude: Double,
        zoomLevel: Double,
        layerName: String,
        location: LocationSample,
        block: Boolean,
        paymentToken: String?,
    ): Result2<PrecheckData>

    /** Reserves the prechecked vehicle [vehicleId]; gives the reserved rental. */
    suspend fun reserveRental(
        vehicleId: String,
        pricePromiseToken: String,
        precheckId: String,
        location: LocationSample,
    ): Result2<ActiveRental>

    /**
     * Starts a rental of the vehicle [vehicleId] (of the booking [bookingId] when given); gives the
     * started rental and the deposit the rider still has to pay, if any.
     */
    suspend fun startRental(
        vehicleId: String,
        bookingId: String?,
        pricePromiseToken: String,
        location: LocationSample,
        parkingSpotId: String?,
        isInNoRidingZone: Boolean,
        childSeatSafetyConfirmed: Boolean,
        isFromScanToUnlock: Boolean,
        deviceDataToken: String,
        adyenReturnUrl: String,
    ): Result2<Pair<ActiveRental?, PendingPayment?>>

    /**
     * Ends the rental [rentalId] at [location], the rider confirming the soft parking mandate or
     * the parking restrictions when the backend asked.
     */
    suspend fun endRental(
        rentalId: String,
        location: LocationSample,
        acceptSoftParkingMandate: Boolean,
        acceptParkingRestrictions: Boolean,
    ): Result2<Unit>

    /** Makes the vehicle [vehicleId] sound, so the rider can find it. */
    suspend fun findVehicle(vehicleId: String): Result2<Unit>

    /**
     * The parking assessments ending the rental [rideId] in [zoneId] asks for, at [location]; the
     * request names the camera field of each parking photo version.
     */
    suspend fun fetchParkingConfiguration(
        zoneId: String,
        rideId: String,
        location: LocationSample,
        requestBody: ParkingConfigurationRequestBody,
    ): Result2<ParkingConfigurationResult>

    /**
     * Reports an issue with the vehicle [vehicleId] in [zoneId], with the rider's description when
     * one was written.
     */
    suspend fun reportVehicle(vehicleId: String, zoneId: String, description: String?): Result2<Unit>

    // The activity score: the rider's score in a zone and the zone's score configuration.

    /** The rider's activity score in the zone [zoneId] (all zones when null). */
    suspend fun fetchActivityScore(zoneId: String?): Result2<ActivityScoreUserScoreResult>

    /** The rider's ride prerequisites in the zone [zoneId]. */
    suspend fun fetchRidePrerequisites(zoneId: String): Result2<app.ui.callbacks.RidePrerequisitesStatus>

    /** The activity score's configuration in the zone [zoneId]: its mode, thresholds and rules. */
    suspend fun fetchActivityScoreConfiguration(zoneId: String): Result2<ActivityScoreConfigurationResult>

    /** The rider's loyalty level, points and discount. */
    suspend fun fetchUserLoyalty(): Result2<ApiUserLoyalty>

    /** The review of the parking photo that ended the ride [rideId] (the ride's parking assessment). */
    suspend fun fetchRideParkingAssessment(rideId: String): Result2<app.receipts.ReceiptsParkingAssessmentResult>

    /** A page of the rider's completed rides, their receipts, from [offset]; [paymentProfileType] ("business") keeps those of that profile. */
    suspend fun getRidesHistory(paymentProfileType: String?, offset: Int?): Result2<ride.RidesHistoryPage>

    /** The pricing the vehicle code scanner shows for the zone [zoneId] (instant scan). */
    suspend fun fetchScannerPricing(zoneId: String): Result2<app.camera3.ScannerPricingLayout>

    /** The receipts of the rider's pass purchases (the pass receipts tab). */
    suspend fun getSolvaRenReceipts(): Result2<List<app.receipts.SolvaRenReceipt>>

    /** The receipt [receiptId] as the screen lays it out: title, sections of rows and its actions; [source] says which list it was opened from. */
    suspend fun getReceiptDetail(receiptId: String, source: String): Result2<app.receipts.PaymentReceiptDetailLayoutModel>

    /** When and where the shared trip of the ride [rideId] started and, once over, ended (location tracking). */
    suspend fun fetchTalviViaLocation(rideId: String): Result2<app.backend.apicall.ApiTalviViaLocationResponse>

    /** Emergency park (safety center): the vehicle of the rider's ride under way is parked where it stands and the ride ends. */
    suspend fun emergencyPark(): Result2<Unit>

    /** The link that lets others follow the ride [rideId] live (share trip). */
    suspend fun fetchShareTripLink(rideId: String): Result2<ApiRideShareLink>

    /** A fresh precheck token for the zone [zoneId], and when to refresh it. */
    suspend fun fetchPrecheckToken(zoneId: String): Result2<precheck.PrecheckToken>

    /** The deposit or ticket a ride in [zoneId] at the price promise [pricePromiseToken] takes before it starts. */
    suspend fun fetchPreRideReservation(zoneId: String, pricePromiseToken: String, loggingParams: LoggingParams): Result2<io.bratavo.voi.ride.PreRideReservation>

    /** Claims the activity score reward the rider has earned. */
    suspend fun claimActivityScoreReward(): Result2<activityscore2.ActivityScoreClaimedRewardResult>

    /**
     * Starts adding Twint for the zone: the answer holds the Twint page the rider approves it on,
     * which sends the rider back to the app to complete the setup ([completeTwintSetup]).
     */
    suspend fun initTwintSetup(zoneId: String): Result2<payment.TwintInitSetup>

    /** Starts adding carrier billing (Pelsanix) for the phone number [phoneNumber] in the zone: the carrier texts a PIN. */
    suspend fun initPelsanixSetup(zoneId: String, phoneNumber: String): Result2<payment.PelsanixInitSetup>

    /** Completes the Pelsanix setup [intentId] with the PIN the carrier texted; the method joins the rider's. */
    suspend fun completePelsanixSetup(intentId: String, userVerificationPin: String): Result2<Unit>

    /** Starts adding MobilePay for the zone: the answer holds the MobilePay app link the rider approves it in. */
    suspend fun initMobilePaySetup(zoneId: String): Result2<payment.MobilePayInitSetup>

    /** Starts adding Cyrazo recurring payments for the zone: the answer holds the page the rider approves it on. */
    suspend fun initCyrazoRecurringSetup(zoneId: String): Result2<payment.CyrazoRecurringInitSetup>

    /** The client token that opens a Primer checkout session for adding Klarna in the zone [zoneId]. */
    suspend fun fetchPrimerClientToken(zoneId: String?): Result2<PrimerClientTokenResponse>

    // The wallet: credits and vouchers.

    /** The rider's credits: the balance and the grants it is made of. */
    suspend fun fetchWalletCredits(): Result2<wallet2.WalletCredit>

    /** The rider's vouchers, and whether the rider may redeem vouchers now. */
    suspend fun fetchVouchers(): Result2<Pair<voucher.VoucherFeatureAvailability, List<wallet.voucher.VoucherInfo>>>

    /** Redeems the voucher [code] the rider typed, in the zone [zoneId] (null when unknown). */
    suspend fun redeemVoucherCode(code: String, zoneId: String?): Result2<Unit>

    /** Makes the rider's voucher [voucherId] apply to rides ([isConfirmed]) or stop applying. */
    suspend fun selectVoucher(voucherId: String?, isConfirmed: Boolean): Result2<Unit>

    /** Redeems a friend's referral [code] (a link's, stored by ReferralCodeStore) for the rider in the zone [zoneId]. */
    suspend fun redeemReferralCode(zoneId: String, code: String): Result2<Unit>

    /** The server-drawn document at [uri] (the pay-as-you-go method card of the wallet). */
    suspend fun fetchDocument(uri: String): Result2<io.bratavo.oyster.ThemedColorHolder>

    /** The ride plan groups (passes) on sale in the zone [zoneId], the rider's applied plan marked. */
    suspend fun fetchRidePlanGroups(zoneId: String): Result2<List<ride.pass.RidePlanGroup>>

    /** The pass list page of the zone [zoneId]: its available, active and placeholder sections. */
    suspend fun fetchPassListPage(zoneId: String): Result2<app.solvaren.model.SolvaRenListLayoutModel>

    /** The detail page of the pass [productId] on sale in the zone [zoneId]. */
    suspend fun fetchPassDetailPage(productId: String, zoneId: String): Result2<app.solvaren.model.SolvaRenDetailLayoutModel>

    /** The detail page of the pass named [name] (a pass link's product name) on sale in the zone [zoneId]. */
    suspend fun fetchPassDetailPageByName(name: String, zoneId: String): Result2<app.solvaren.model.SolvaRenDetailLayoutModel>

    /** Sets the rider's pay-as-you-go pricing preference to the option [selectedOption] the payg document offered. */
    suspend fun setPaygPricingOption(selectedOption: String): Result2<Unit>

    /** The cancellation page of the rider's pass [productId] in the zone [zoneId]; [session] is REFUND for a refund, null for stopping its renewal. */
    suspend fun fetchPassCancellationPage(productId: String, zoneId: String, session: app.payment.ApiSession?): Result2<solvaren.SolvaRenCancellationPage>

    /** Cancels the rider's pass [productId]: the Purchased event refunds the purchase, the Cancelled one stops its renewal. */
    suspend fun cancelPass(productId: String, event: app.subscription.PassKeeperImpl.PassEvent): Result2<Unit>

    // Ride modes.

    /** The ride modes the vehicle type [typeId] offers in the zone [zoneId] (the rider's zone when null), the rider's own selected. */
    suspend fun fetchRideModes(zoneId: String?, typeId: String): Result2<app.dorlenex.RideModesLayout>

    /** Makes [mode] the rider's ride mode for the vehicle type [typeId] in the zone [zoneId]. */
    suspend fun updateDorleNex(zoneId: String?, typeId: String, mode: String): Result2<Unit>
}
