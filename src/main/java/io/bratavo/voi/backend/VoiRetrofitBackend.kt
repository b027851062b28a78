package io.bratavo.voi.backend

import app.backend.apicall.ContactDetailsBody
import app.backend.apicall.ApiActiveRental
import app.backend.apicall.ApiCancelBookingRequest
import app.backend.apicall.ApiEdgeGpsPosition
import app.backend.apicall.ApiEndRentalRequest
import app.backend.apicall.ApiEndRentalRequestParkingParams
import app.backend.apicall.ApiReserveRentalRequest
import app.backend.apicall.ApiRideStartVehicleRequest
import app.backend.apicall.ApiUserName
import app.backend.apicall.ApiUserPositionRequest
import app.backend.apicall.ParkingConfigurationRequestBody
import app.backend.apicall.handleAnonymousApiCall
import app.callbacks6.B2BPaymentRegistrationData
import app.backend.apicall.DalriTecRole
import app.resources.CurrencyAmount
import debt.DebtPaymentModel
import debt.DebtState
import io.bratavo.voi.pendingPayments.PendingPayment
import java.time.Instant
import java.util.Locale
import payment.AdyenPaymentMethod
import pendingpayments.AnalyticsFlow
import pendingpayments.PaymentMethod
import payment.PaymentMethodDetails
import payment.PaymentProvider
import payment.Profile
import payment.ProfileType
import app.login.CodeScreenState
import app.login.LinkAccountState
import app.login.LinkAccountVerification
import app.login.NoLinkAccount
import app.login.VerificationComplete
import app.login.VerificationType
import checkout.CheckoutData
import checkout.CheckoutRequest
import feedback.FeedbackForm
import incidents.IncidentReport
import io.bratavo.voi.ride.RideStartSource
import location.LocationSample
import map.geo.GeoPoint
import rides.RideFilter
import session.SessionData
import vouchers.VoucherClaim
import apicall.ApiCallLogger
import apicall.ApiRequestErrorHandler
import apicall.ExceptionMapper
import apicall.LoggingParams
import apicall.ResultCallAdapterFactory
import apicall.handleApiCall
import app.navigation2.JwtHelper
import app.network.callbacks.Logger2
import app.backend.apicall.ApiVehicleReportRequest
import app.result.Result2
import parking.ParkingConfigurationResult
import activityscore2.ActivityScoreBadge
import activityscore2.ActivityScoreBadgeItem
import activityscore2.ActivityScoreConfigurationResult
import activityscore2.BadRidesBreakdown
import activityscore2.BadgeStatus
import activityscore2.BatteryLevelKind
import activityscore2.ScoreResult
import vehicles.VehicleType
import activityscore2.ActivityScoreUserScoreResult
import vehicles.Vehicle
import vehicles.VehiclesByType
import vehicles.VoiVehicleWithPrice
import vehicles.BatteryRange
import vehicles.HelmetLockStatus
import vehicles.RangeKind
import vehicles.VehicleSuggestion
import ride.BookingSession
import ride.PreCheckVehicleSuggestion
import ride.PriceComponent
import ride.PricePromise
import ride.HelmetSelfieConfig
import ride.CatchTheHelmetGameParams
import app.ride.lockout.ReactionTestFailureThreshold
import io.bratavo.voi.observability.errors.FatalError
import ride.PrecheckData
import io.bratavo.voi.ride.BindingAttempt
import ride.ActiveRental
import io.bratavo.voi.ride.StartRideRequest
import okhttp3.ResponseBody
import app.geo.ParkingOccupancy
import app.ui.text.Clock
import java.net.URL
import auth.AuthenticationDataStore
import auth.AuthenticationStore
import errors.ErrorReporter2
import featureconfig.BackendFeatures
import io.bratavo.common.data.backend.ApiAccessLimitReached
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.ErrorBodyParsingException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.common.data.backend.NotFoundException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.common.data.backend.UpgradeRequired
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.UUID
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import network.NetworkStateKeeper
import io.bratavo.oyster.ThemedColorHolder
import voucher.VoucherFeatureAvailability
import voucher.VoucherStatus
import voucher.VoucherType
import wallet.voucher.VoucherInfo
import wallet2.WalletCredit
import wallet2.WalletCreditDetails
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import sync.ServerTimeSync

/**
 * The rider backend client: [riderApi] makes the HTTP calls, and the handleApiCall functions run
 * them with the rider's access token, refreshing it when it is missing, expiring or rejected.
 */
class VoiRetrofitBackend(
    val riderApi: VoiBackendApi,
    val authenticationData: AuthenticationDataStore,
    val authentication: AuthenticationStore,
    val sessionStore: ApiModelMapper,
    val exceptionsMapper: ExceptionMapper,
    val errorsDispatcher: ErrorReporter2,
    val networkStateKeeper: NetworkStateKeeper,
    val clock: Clock,
    val serverTimeSync: ServerTimeSync,
    val jwtHelper: JwtHelper,
    val featuresRegistry: Provider<BackendFeatures>,
    val logDispatcher: Logger2,
    val ioCoroutineContext: CoroutineContext,
) : BackendApi {

    /** Held while the access token is read or refreshed. */
    val lock = Mutex()

    data class RefreshedAuthTokens(val accessToken: String, val authenticationToken: String)

    /**
     * If [failedAccessToken] doesn't match the stored access token, another refresh has already
     * succeeded and the stored token is returned. Otherwise the tokens are refreshed with the
     * stored authentication token, stored, and the new access token is returned.
     */
    suspend fun refreshAccessToken(failedAccessToken: String?): Result2<String> {
        val refreshedAccessToken = authenticationData.accessToken()
            ?.takeIf { it != failedAccessToken }
        if (refreshedAccessToken != null) {
            return Result2.Success(refreshedAccessToken)
        }

        // With no refresh token there is nothing to refresh with.
        val refreshToken = authenticationData.refreshToken() ?: return Result2.failure(NotAuthorizedException)

        authentication.lockAuthentication()

        // One id is shared by the attempt/success/failure logs and every report below.
        val requestId = UUID.randomUUID().toString()
        val loggingParams = LoggingParams(
            sender = VoiRetrofitBackend::class.java.simpleName,
            requestId = requestId,
            apiCallAttemptEvent = "REFRESH_TOKEN_API_ATTEMPT",
            apiCallSuccessEvent = "REFRESH_TOKEN_API_SUCCESS",
            apiCallFailureEvent = "REFRESH_TOKEN_API_FAILURE",
        )

        val result = withContext(ioCoroutineContext) {
            riderApi.refreshAccessToken(ApiAuthenticationToken(refreshToken), loggingParams)
        }
        return when (result) {
            is Result2.Success -> {
                val tokens = RefreshedAuthTokens(result.value.accessToken, result.value.authenticationToken)
                // Stored before the token is returned, so a later caller whose token then fails
                // takes the early return above.
                authentication.update(tokens.authenticationToken, tokens.accessToken)
                Result2.Success(tokens.accessToken)
            }
            is Result2.Failure -> {
                val exception = exceptionsMapper.map(result.error as? Exception ?: Exception(result.error))
                when (exception) {
                    // A rejected refresh token ends the session without a report.
                    NotAuthorizedException -> authentication.signOut()

                    is HttpErrorResponse -> {
                        // 403 is an expected rejection and is not reported; the session ends
                        // either way.
                        if (exception.httpCode != 403) {
                            errorsDispatcher.reportNonFatal(
                                NonFatalError.WeirdRefreshAccessTokenException(
                                    requestId = requestId,
                                    failureHttpCode = exception.httpCode,
                                    failureDescription = exception.errorObject?.toString()
                                )
                            )
                        }
                        authentication.signOut()
                    }

                    is ErrorBodyParsingException -> {
                        if (exception.httpCode != 403) {
                            errorsDispatcher.reportNonFatal(
                                NonFatalError.WeirdRefreshAccessTokenException(
                                    requestId = requestId,
                                    failureHttpCode = exception.httpCode,
                                    failureDescription = exception.errorBody
                                )
                            )
                        }
                        authentication.signOut()
                    }

                    is BackendConnectionException -> Unit
                    is BackendOtherException,
                    is UnexpectedBackendException,
                    ApiAccessLimitReached,
                    UpgradeRequired,
                    NotFoundException -> errorsDispatcher.reportNonFatal(
                        NonFatalError.WeirdRefreshAccessTokenException(
                            requestId = requestId,
                            failureDescription = "$exception",
                        )
                    )
                }
                Result2.failure(exception)
            }
        }
    }

    // Sign-in (BackendApi): each call runs anonymously through handleAnonymousApiCall; the answer
    // is turned into the app's value inside the call, so the mapper hands it on as it is.

    override suspend fun fetchReferralCode(
        countryCode: String,
        phoneNumber: String,
        clientSignature: String,
        loggingParams: LoggingParams,
    ): Result2<String> = handleAnonymousApiCall { api ->
        api.requestPhoneVerification(ApiPhoneVerificationRequest(countryCode, phoneNumber, clientSignature), loggingParams)
            .let { if (it is Result2.Success) Result2.success(it.value.token) else it }
    }

    override suspend fun fetchVoucherList(
        verificationToken: String,
        code: String,
        loggingParams: LoggingParams,
    ): Result2<LinkAccountState> = handleAnonymousApiCall { api ->
        api.verifyPhoneCode(ApiPhoneCodeVerificationRequest(verificationToken, code), loggingParams)
            .let { if (it is Result2.Success) it.value.toLinkAccountState() else it }
    }

    override suspend fun fetchPlaceDetails(signInToken: String, verificationType: String): Result2<LinkAccountVerification> =
        handleAnonymousApiCall { api ->
            api.linkAccount(SignInLinkAccountRequest(signInToken, verificationType), null).let { result ->
                if (result is Result2.Success) {
                    val verification = result.value.linkAccountVerification
                    VerificationType.values().firstOrNull { it.type == verification.type }
                        ?.let { Result2.success(LinkAccountVerification(verification.token, it)) }
                        ?: Result2.failure(IllegalArgumentException("unknown verification type ${verification.type}"))
                } else result
            }
        }

    override suspend fun fetchAvailableVehicles(
        code: String,
        linkingToken: String,
        verificationType: String,
        signInToken: String,
    ): Result2<String> = handleAnonymousApiCall { api ->
        val linking = SignInCompleteRequest.SignInCompleteLinkAccountVerificationRequest(code, linkingToken, verificationType)
        api.completeSignIn(SignInCompleteRequest(signInToken, linking), null)
            .let { if (it is Result2.Success) Result2.success(it.value.authenticationToken) else it }
    }

    override suspend fun fetchRideInsurance(emailAddress: String, loggingParams: LoggingParams): Result2<String> =
        handleAnonymousApiCall { api ->
            api.requestEmailVerificationLink(ApiEmail(emailAddress), loggingParams)
                .let { if (it is Result2.Success) Result2.success(it.value.data.emailVerificationSessionToken) else it }
        }

    override suspend fun fetchRideStatus(code: String, loggingParams: LoggingParams): Result2<VerificationComplete> =
        handleAnonymousApiCall { api ->
            api.verifyEmailToken(ApiEmailTokenVerificationRequest(code), loggingParams)
                .let { if (it is Result2.Success) Result2.success(VerificationComplete(it.value.authToken)) else it }
        }

    override suspend fun setMarketingConsent(flag: Boolean): Result2<List<payment2.PaymentMethod2>> =
        handleAnonymousApiCall { api ->
            api.getSignInOptions(flag, null)
                .let { if (it is Result2.Success) Result2.success(it.value.toSignInMethods()) else it }
        }

    override suspend fun fetchTermsOfService(authorizationCode: String, loggingParams: LoggingParams): Result2<LinkAccountState> =
        handleAnonymousApiCall { api ->
            api.signInWithGoogle(app.backend.apicall.ApiSingleSignOnAuthorizationCode(authorizationCode), loggingParams)
                .let { if (it is Result2.Success) it.value.toLinkAccountState() else it }
        }

    override suspend fun fetchOnboardingSteps(): Result2<List<String>> = handleAnonymousApiCall { api ->
        api.getOnboardingSteps(null).let { if (it is Result2.Success) Result2.success(it.value.steps.orEmpty()) else it }
    }

    override suspend fun fetchRideEstimate(location: LocationSample?): Result2<Boolean> = handleAnonymousApiCall { api ->
        api.getUpdateRequired(location?.let { "${it.latitude},${it.longitude}" }, null)
            .let { if (it is Result2.Success) Result2.success(it.value.updateRequired) else it }
    }

    /** The zone at the location, as the rider data mapper makes it of the backend's zone (a ZoneInfo). */
    override suspend fun getZonesForLocation(location: LocationSample): Any? =
        handleApiCall<ApiZone, Any> { api, token, _ ->
            api.getZoneAt(token, "${location.latitude},${location.longitude}", null)
                .let { if (it is Result2.Success) Result2.success(it.value.zone) else it as Result2.Failure }
        }

    override suspend fun submitRideRating(zoneId: String?, typeId: String): Result2<app.dorlenex.RideModesLayout> =
        handleApiCall<app.dorlenex.RideModesLayout, app.dorlenex.RideModesLayout> { api, token, _ ->
            api.getRideModes(token, zoneId, typeId, null)
                .let { if (it is Result2.Success) Result2.success(it.value.toRideModesLayout()) else it as Result2.Failure }
        }

    override suspend fun updateDorleNex(zoneId: String?, typeId: String, ratingId: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.updateDorleNex(token, zoneId, typeId, ratingId, null) }

    /**
     * A ride modes page as the rider data mapper reads one: missing texts empty, a missing state
     * selectable, a state that is no DorleNexState throws; a badge of unknown style is dropped.
     */
    private fun ApiRideModesPageLayoutResponse.toRideModesLayout() = app.dorlenex.RideModesLayout(
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        options = options?.map {
            app.dorlenex.DorleNexItemLayout(
                key = it.key.orEmpty(),
                title = it.title.orEmpty(),
                description = it.description.orEmpty(),
                badge = it.badge?.let { badge ->
                    app.layout.BadgeStyle.entries.firstOrNull { style -> style.name.equals(badge.style, true) }
                        ?.let { style -> app.layout.BadgeLayoutModel(style, badge.text) }
                },
                value = it.speed.orEmpty(),
                state = (it.state ?: "selectable").uppercase().let(app.dorlenex.DorleNexState::valueOf),
            )
        },
    )

    override suspend fun fetchParkingZones(zoneId: String): Result2<String>? =
        handleApiCall<String, String> { api, token, _ ->
            api.getZoneAreas(token, zoneId, null)
                .let { if (it is Result2.Success) Result2.success(it.value.use { body -> body.string() }) else it as Result2.Failure }
        }

    override suspend fun fetchParkingOccupancy(zoneId: String, lastUpdated: String?): Result2<Map<String, ParkingOccupancy>> =
        handleApiCall<Map<String, ParkingOccupancy>, Map<String, ParkingOccupancy>> { api, token, _ ->
            api.getParkingOccupancy(token, zoneId, lastUpdated, null).let { result ->
                if (result is Result2.Success) {
                    Result2.success(result.value.occupancy.orEmpty().mapValues { (_, it) -> ParkingOccupancy(it.capacity, it.used) })
                } else {
                    result as Result2.Failure
                }
            }
        }

    override suspend fun fetchProfile(): Result2<app.user.Profile> = handleApiCall<app.user.Profile, app.user.Profile> { api, token, _ ->
        api.getUserProfile(token, null).let { if (it is Result2.Success) Result2.success(it.value.toProfile()) else it as Result2.Failure }
    }

    override suspend fun updateProfileName(name: String): Result2<app.user.Profile> = handleApiCall<app.user.Profile, app.user.Profile> { api, token, _ ->
        api.updateUserProfile(token, ApiUserName(name), null)
            .let { if (it is Result2.Success) Result2.success(it.value.toProfile()) else it as Result2.Failure }
    }

    override suspend fun fetchIsExperiencedRider(): Result2<Boolean> = handleApiCall<Boolean, Boolean> { api, token, _ ->
        api.getUserRideCount(token, null)
            .let { if (it is Result2.Success) Result2.success(it.value.data.rideCount > 2) else it as Result2.Failure }
    }

    override suspend fun claimActivityScoreReward(): Result2<activityscore2.ActivityScoreClaimedRewardResult> =
        handleApiCall<activityscore2.ActivityScoreClaimedRewardResult, activityscore2.ActivityScoreClaimedRewardResult> { api, token, _ ->
            api.claimActivityScoreReward(token, null).let {
                if (it is Result2.Success) Result2.success(activityscore2.ActivityScoreClaimedRewardResult(it.value.type, it.value.amount))
                else it as Result2.Failure
            }
        }

    /** The profile as the app keeps it; an empty phone number counts as none. */
    private fun ApiProfile.toProfile() = app.user.Profile(
        userId = id,
        email = email,
        name = name,
        phoneNumber = phone?.takeIf(String::isNotEmpty),
        country = country,
        avatarImageUrl = imageUrl?.let(::URL),
        hadSuccessfulRide = hadSuccessfulRide,
    )

    /** The position as the rentals calls send it; a sample without a time is stamped now. */
    private fun LocationSample.toUserPosition() = ApiEdgeGpsPosition(
        latitude = latitude,
        longitude = longitude,
        radialAccuracy = accuracy?.toDouble(),
        timestamp = Instant.ofEpochMilli(time.takeIf { it > 0 } ?: clock.currentTimeMillis()).toString(),
    )

    /**
     * The rental as the backend describes it, its times (ISO-8601) in epoch milliseconds. The price
     * promise and the extras are left for the data mapper to decode.
     */
    private fun ApiActiveRental.toRental() = ActiveRental(
        id = id,
        vehicle = ride.ActiveRentalVehicle(
            id = vehicle.id,
            battery = vehicle.battery,
            batteryRangeLevel = vehicle.batteryRange?.level,
            batteryRange = vehicle.batteryRange?.range,
            category = vehicle.category,
            latitude = vehicle.latitude,
            longitude = vehicle.longitude,
            model = vehicle.model,
            short = vehicle.shortName,
            features = vehicle.features,
        ),
        status = status,
        rideType = rideType,
        groupId = groupId,
        expiresAt = expiresAt?.let { Instant.parse(it).toEpochMilli() },
        startedAt = Instant.parse(startedAt).toEpochMilli(),
    )

    /** The step the backend names after a checked SMS code, as the sign-in screens tell them apart. */
    private fun ApiPhoneNumberVerificationResponse.toLinkAccountState(): Result2<LinkAccountState> = when (verificationStep) {
        "authorized" -> authToken?.let { Result2.success(VerificationComplete(it)) }
            ?: Result2.failure(IllegalArgumentException("auth token cannot be null if verificationStep is 'authorized'"))
        "emailValidationRequired" -> Result2.success(CodeScreenState)
        "deviceActivationRequired" -> Result2.success(NoLinkAccount)
        else -> Result2.failure(IllegalArgumentException("invalid verification step returned by backend"))
    }

    /**
     * The offered sign-in methods in the server's order; none offered means the default set. Unknown
     * types, and Klarna without its client id or country, are reported and dropped.
     */
    private fun SignInOptionsResponse.toSignInMethods(): List<payment2.PaymentMethod2> {
        val options = data.orEmpty()
        if (options.isEmpty()) return payment2.PaymentMethod2.paymentMethods
        return options.mapNotNull { option ->
            when (option.type) {
                "google" -> payment2.PaymentMethod2.Invoice
                "sms" -> payment2.PaymentMethod2.Card2
                "klarna" -> {
                    val clientId = option.clientId
                    val countryCode = option.countryCode
                    when {
                        clientId == null -> null.also { errorsDispatcher.reportNonFatal(NonFatalError.KlarnaSignInOptionMissingFields("clientId")) }
                        countryCode == null -> null.also { errorsDispatcher.reportNonFatal(NonFatalError.KlarnaSignInOptionMissingFields("countryCode")) }
                        else -> payment2.PaymentMethod2.Klarna(clientId, countryCode)
                    }
                }
                else -> null.also { errorsDispatcher.reportNonFatal(NonFatalError.UnknownSignInOption(option.type)) }
            }
        }
    }

    /** The step the backend names after a single sign-on (Google, Klarna). */
    private fun ApiSingleSignOnResponse.toLinkAccountState(): Result2<LinkAccountState> = when (verificationStep) {
        "authorized" -> authToken?.let { Result2.success(app.login.SingleSignOnVerificationComplete(it, isNewUser ?: false)) }
            ?: Result2.failure(IllegalArgumentException("auth token cannot be null if verificationStep is 'authorized'"))
        "deviceActivationRequired" -> deviceActivationToken?.let { Result2.success(app.login.SingleSignOnManualActivationRequired(it)) }
            ?: Result2.failure(IllegalArgumentException("token cannot be null if verificationStep is 'deviceActivationRequired'"))
        "linkAccount" -> {
            val token = signInToken
            val emailMask = accountOnDevice?.emailMask
            val phoneMask = accountOnDevice?.phoneMask
            if (!token.isNullOrEmpty() && (!emailMask.isNullOrEmpty() || !phoneMask.isNullOrEmpty())) {
                Result2.success(app.login.SingleSignOnLinkAccountRequired(token, emailMask, phoneMask))
            } else {
                Result2.failure(IllegalArgumentException("signInToken and an account mask are needed if verificationStep is 'linkAccount'"))
            }
        }
        else -> Result2.failure(IllegalArgumentException("invalid verification step returned by backend"))
    }

    // Payments (BackendApi): profiles and methods, adding a method, and confirming charges. Each
    // call runs with the rider's access token through handleApiCall.
    override suspend fun fetchRideQuote(zoneId: String?, loggingParams: LoggingParams?): Result2<List<Profile>> =
        handleApiCall<List<Profile>, List<Profile>> { api, token, _ ->
            api.getPaymentProfiles(token, zoneId, loggingParams)
                .let { if (it is Result2.Success) Result2.success(it.value.profiles.map { profile -> profile.toProfile() }) else it as Result2.Failure }
        }

    override suspend fun updatePaymentDetails(paymentMethodId: String, profileId: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.setDefaultPaymentMethod(token, ApiPaymentMethodReference(profileId, paymentMethodId), null)
        }

    override suspend fun updatePaymentMethod(paymentMethodId: String, profileId: String, loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.deletePaymentMethod(token, ApiPaymentMethodReference(profileId, paymentMethodId), loggingParams)
        }

    override suspend fun fetchInvoices(profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("adyen_bancontact", profileId, null, null))

    override suspend fun fetchPaymentMethods(profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("adyen_cyrazo", profileId, null, null))

    override suspend fun addBraintreeCard(nonce: String, deviceData: String, profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("braintree_card", profileId, nonce, deviceData))

    override suspend fun submitLoginRequest(nonce: String, deviceData: String, profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("braintree_paypal", profileId, nonce, deviceData))

    override suspend fun fetchOrderStatus(nonce: String, deviceData: String, profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("braintree_googlepay", profileId, nonce, deviceData))

    override suspend fun fetchPricing(setupIntentId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("stripe_card", null, setupIntentId, null))

    override suspend fun updateCampaign(paymentMethodToken: String, profileId: String, deviceData: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("stripe_card", profileId, paymentMethodToken, deviceData))

    override suspend fun submitSupportMessage(token: String, profileId: String?): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("klarna", profileId, token, null))

    override suspend fun fetchHelpTopics(registration: B2BPaymentRegistrationData, loggingParams: LoggingParams): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("business", null, registration.inviteToken, null, registration.companyId), loggingParams)

    override suspend fun updateDeliveryAddress(inviteIntentId: String, inviteToken: String, loggingParams: LoggingParams): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("business_rider", null, inviteToken, null, inviteIntentId), loggingParams)

    override suspend fun verifyPhoneCode(paymentSetupId: String, verificationCode: String): Result2<Unit> =
        completePaymentSetup(ApiPaymentSetupCompletion(paymentSetupId, verificationCode))

    override suspend fun fetchPaymentSetup(paymentSetupId: String): Result2<Unit> =
        completePaymentSetup(ApiPaymentSetupCompletion(paymentSetupId))

    override suspend fun fetchPaymentIntent(paymentSetupId: String): Result2<Unit> =
        completePaymentSetup(ApiPaymentSetupCompletion(paymentSetupId))

    override suspend fun initTwintSetup(zoneId: String): Result2<payment.TwintInitSetup> =
        handleApiCall<TwintSetupResponse, payment.TwintInitSetup> { api, token, _ ->
            // Twint sends the rider back to the app's link for completing a payment setup.
            api.setupTwint(token, TwintSetupRequest(zoneId, "https://open.rides.example/complete_paymentmethod_setup?brand=twint"), null)
        }

    override suspend fun fetchLoyaltyStatus(zoneId: String): Result2<payment.MobilePayInitSetup> =
        handleApiCall<MobilePaySetupResponse, payment.MobilePayInitSetup> { api, token, _ ->
            api.initMobilePaySetup(token, MobilePaySetupRequest(zoneId), null)
        }

    override suspend fun fetchWalletBalance(zoneId: String): Result2<payment.CyrazoRecurringInitSetup> =
        handleApiCall<CyrazoRecurringSetupResponse, payment.CyrazoRecurringInitSetup> { api, token, _ ->
            api.setupCyrazoRecurring(token, CyrazoRecurringSetupRequest(zoneId), null)
        }

    override suspend fun fetchUserRides(zoneId: String?): Result2<PrimerClientTokenResponse> =
        handleApiCall<PrimerClientTokenResponse, PrimerClientTokenResponse> { api, token, _ -> api.getPrimerClientToken(token, zoneId, null) }

    override suspend fun fetchLocations(): Result2<WalletCredit> =
        handleApiCall<WalletCredit, WalletCredit> { api, token, _ ->
            api.getCredits(token, null)
                .let { if (it is Result2.Success) Result2.success(it.value.toWalletCredit()) else it as Result2.Failure }
        }

    override suspend fun fetchVouchers(): Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>> =
        handleApiCall<Pair<VoucherFeatureAvailability, List<VoucherInfo>>, Pair<VoucherFeatureAvailability, List<VoucherInfo>>> { api, token, _ ->
            api.getVouchers(token, null)
                .let { if (it is Result2.Success) Result2.success(it.value.toVouchers()) else it as Result2.Failure }
        }

    override suspend fun validateVoucher(code: String, zoneId: String?): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.redeemVoucherCode(token, ApiRedeemVoucherRequest(code, zoneId), null) }

    override suspend fun redeemVoucher(voucherId: String?, isConfirmed: Boolean): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.selectVoucher(token, ApiSelectVoucherRequest(voucherId, isConfirmed), null) }

    /** Grants without an expiry keep a null one; an expiry is an ISO-8601 instant. */
    private fun ApiWalletDetails.toWalletCredit(): WalletCredit = WalletCredit(
        credit,
        creditDetails.mapTo(ArrayList()) { WalletCreditDetails(it.amount, it.expiresAt?.let { at -> Instant.parse(at).toEpochMilli() }) },
    )

    /**
     * "disabled" vouchers count as unavailable, and an unknown status is reported and counted so too;
     * an unknown type is a ride voucher. An unknown availability is reported and counts as disabled.
     */
    private fun ApiVouchers.toVouchers(): Pair<VoucherFeatureAvailability, List<VoucherInfo>> {
        val vouchers = vouchersData.vouchersList.orEmpty().map { item ->
            VoucherInfo(
                voucherId = item.voucherId,
                title = item.title,
                description = item.description,
                status = when (item.status) {
                    "active" -> VoucherStatus.ACTIVE
                    "available" -> VoucherStatus.AVAILABLE
                    "unavailable", "disabled" -> VoucherStatus.UNAVAILABLE
                    else -> VoucherStatus.UNAVAILABLE.also {
                        errorsDispatcher.reportNonFatal(NonFatalError.UnsupportedVoucherStatus(item.status))
                    }
                },
                expiryDateMillis = item.expiryDateMillis,
                lastUsedDateMillis = item.lastUsedDateMillis,
                maxUses = item.maxUses,
                voucherType = when (item.voucherType) {
                    "credits" -> VoucherType.CREDITS
                    "voi-pass" -> VoucherType.VOI_PASS
                    else -> VoucherType.RIDE
                },
                claimedUses = item.claimedUses,
            )
        }
        val availability = when (vouchersData.featureAvailability) {
            "available" -> VoucherFeatureAvailability.AVAILABLE
            "unspecified" -> VoucherFeatureAvailability.DISABLED
            "unavailable_for_voi_pass" -> VoucherFeatureAvailability.DISABLED_BY_VOI_PASS
            "unavailable_for_voi4b" -> VoucherFeatureAvailability.DISABLED_BY_VOI_FOR_BUSINESS
            else -> VoucherFeatureAvailability.DISABLED.also {
                errorsDispatcher.reportNonFatal(NonFatalError.UnsupportedVoucherFeatureAvailabilityStatus(vouchersData.featureAvailability))
            }
        }
        return availability to vouchers
    }

    private suspend fun completePaymentSetup(request: ApiPaymentSetupCompletion): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.completePaymentSetup(token, request, null) }

    override suspend fun fetchCurrentUser(): Result2<String> =
        handleApiCall<String, String> { api, token, _ ->
            api.getBraintreeClientToken(token, null)
                .let { if (it is Result2.Success) Result2.success(it.value.clientToken) else it as Result2.Failure }
        }

    override suspend fun fetchDocuments(deviceData: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.updateBraintreeDeviceData(token, UpdateBraintreeDeviceDataRequest(deviceData), null)
        }

    private suspend fun addPaymentMethod(request: ApiAddPaymentMethodRequest, loggingParams: LoggingParams? = null): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.addPaymentMethod(token, request, loggingParams) }

    override suspend fun registerAccount(
        chargeId: String,
        deviceData: String?,
        nonce: String?,
        requestId: String,
        adyenRedirectResult: String?,
        verificationPin: String?,
    ): Result2<Unit> = confirmCharge(
        ApiChargeConfirmRequest(chargeId, "DEBT", requestId, deviceData, nonce, null, adyenRedirectResult, verificationPin)
    )

    override suspend fun submitOnboarding(
        chargeId: String,
        deviceData: String?,
        nonce: String?,
        requestId: String,
        adyenRedirectResult: String?,
        verificationPin: String?,
    ): Result2<Unit> = confirmCharge(
        ApiChargeConfirmRequest(chargeId, "DEPOSIT", requestId, deviceData, nonce, null, adyenRedirectResult, verificationPin)
    )

    override suspend fun fetchPendingPayments(chargeId: String, requestId: String, nonce: String?, useCase: String?): Result2<Unit> =
        confirmCharge(ApiChargeConfirmRequest(chargeId, useCase, requestId, nonce = nonce))

    override suspend fun registerDevice(
        chargeId: String,
        requestId: String,
        nonce: String?,
        useCase: String,
        adyenRedirectResult: String?,
        paymentProvider: String,
    ): Result2<Unit> = confirmCharge(
        ApiChargeConfirmRequest(chargeId, useCase, requestId, nonce = nonce, adyenRedirectResult = adyenRedirectResult, paymentProvider = paymentProvider)
    )

    override suspend fun updateBooking(chargeId: String, paymentIntentId: String, requestId: String, loggingParams: LoggingParams): Result2<Unit> =
        confirmCharge(ApiChargeConfirmRequest(chargeId, "DEBT", requestId, paymentIntentId = paymentIntentId), loggingParams)

    override suspend fun createBooking(chargeId: String, paymentIntentId: String, requestId: String, loggingParams: LoggingParams): Result2<Unit> =
        confirmCharge(ApiChargeConfirmRequest(chargeId, "DEPOSIT", requestId, paymentIntentId = paymentIntentId), loggingParams)

    override suspend fun submitSignUp(
        chargeId: String,
        paymentIntentId: String,
        requestId: String,
        paymentMethodId: String,
        loggingParams: LoggingParams,
    ): Result2<Unit> = confirmCharge(
        ApiChargeConfirmRequest(chargeId, "VOI_PASS_PURCHASE", requestId, paymentIntentId = paymentIntentId, paymentProvider = paymentMethodId),
        loggingParams,
    )

    private suspend fun confirmCharge(request: ApiChargeConfirmRequest, loggingParams: LoggingParams? = null): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.confirmCharge(token, request, loggingParams) }

    override suspend fun fetchAccountInfo(loggingParams: LoggingParams?): Result2<DebtState> =
        handleApiCall<DebtState, DebtState> { api, token, _ ->
            api.getDebt(token, loggingParams)
                .let { if (it is Result2.Success) Result2.success(it.value.toDebtState()) else it as Result2.Failure }
        }

    override suspend fun fetchCouponStatus(requestId: String, deviceData: String?, adyenReturnUrl: String): Result2<PendingPayment> =
        handleApiCall<PendingPayment, PendingPayment> { api, token, _ ->
            api.payDebt(token, ApiPayDebtRequest(adyenReturnUrl, deviceData, requestId), null)
                .let { if (it is Result2.Success) Result2.success(it.value.toPendingPayment(AnalyticsFlow.DEBT)) else it as Result2.Failure }
        }

    override suspend fun updateVehicleNote(
        productId: String,
        zoneId: String,
        requestId: String,
        deviceData: String?,
        adyenReturnUrl: String,
    ): Result2<PendingPayment> = handleApiCall<PendingPayment, PendingPayment> { api, token, _ ->
        api.purchaseRidePlan(token, ApiRidePlanPurchaseRequest(productId, zoneId, requestId, deviceData, adyenReturnUrl), null)
            .let { if (it is Result2.Success) Result2.success(it.value.toPendingPayment(AnalyticsFlow.VOI_PASS_PURCHASE)) else it as Result2.Failure }
    }

    override suspend fun createPaymentIntent(
        zoneId: String,
        rideId: String,
        adyenReturnUrl: String,
        deviceData: String?,
        role: DalriTecRole?,
        loggingParams: LoggingParams,
    ): Result2<PendingPayment> = handleApiCall<PendingPayment, PendingPayment> { api, token, _ ->
        val request = ApiPreAuthorizeRequest(zoneId, rideId, deviceData, role?.name?.lowercase(), adyenReturnUrl)
        api.preAuthorize(token, request, loggingParams)
            .let { if (it is Result2.Success) Result2.success(it.value.toPendingPayment(AnalyticsFlow.DEPOSIT)) else it as Result2.Failure }
    }

    /** No debts means no pending debt, whatever the total says. */
    private fun ApiDebtResponse.toDebtState(): DebtState {
        val debts = debts
        return if (debts.isNullOrEmpty()) {
            DebtState.NoPendingDebt
        } else {
            DebtState.PendingDebt(
                totalAmount = amount,
                currency = currency,
                payments = debts.mapTo(ArrayList()) { debt ->
                    DebtPaymentModel(Instant.parse(debt.date).toEpochMilli(), CurrencyAmount(debt.amount, debt.currency))
                },
                isPaymentForced = isPaymentForced,
                shouldNotifyUser = notifyUser,
            )
        }
    }

    /**
     * The payment the rider has to confirm: the first provider payload present (Stripe, Braintree,
     * Adyen, then Pelsanix); NoPayment when there is none, or when Adyen names a method the app
     * cannot confirm.
     */
    private fun ApiPurchaseRidePlan3DS.toPendingPayment(flow: AnalyticsFlow): PendingPayment {
        stripe3dsPayload?.let { stripe ->
            return PendingPayment.Stripe3dsPayment(
                stripe.clientSecret,
                stripe.stripeAccount.takeIf { it.isNotBlank() },
                flow,
                stripe.paymentIntentId,
                if (stripe.paymentMethod == "googlepay") PaymentMethod.GOOGLE_PAY else PaymentMethod.CARD,
            )
        }
        braintree3dsPayload?.let { braintree ->
            return PendingPayment.Braintree3dsPayment(
                braintree.nonce,
                // Minor units shown as "units.cents": 1234 gives "12.34".
                String.format(Locale.US, "%d.%02d", braintree.amount / 100, braintree.amount % 100),
                if (braintree.paymentMethod == "googlepay") PaymentMethod.GOOGLE_PAY else PaymentMethod.CARD,
                braintree.clientToken,
                braintree.chargeId,
                flow,
                braintree.cardinalUiType,
                braintree.cardinalRenderTypes ?: emptyList(),
            )
        }
        adyenPayload?.let { adyen ->
            val method = when (adyen.paymentMethodType.lowercase()) {
                "adyen_bancontact_mobile" -> AdyenPaymentMethod.Bancontact
                "adyen_cyrazo" -> AdyenPaymentMethod.Cyrazo
                else -> return PendingPayment.NoPayment
            }
            return PendingPayment.AdyenPayment(adyen.amount.toString(), adyen.chargeId, adyen.paymentAppUrl, flow, method)
        }
        pelsanixPayload?.let { pelsanix ->
            return PendingPayment.PelsanixPayment(pelsanix.amount.toString(), pelsanix.chargeId, flow, pelsanix.paymentMethodType)
        }
        return PendingPayment.NoPayment
    }

    /** A payment profile as the app knows it; an unknown profile type or provider fails the call. */
    private fun ApiPaymentProfile.toProfile(): Profile = Profile(
        profileId,
        ProfileType.values().firstOrNull { it.value == profileType } ?: error("Payment profile type cannot be parsed"),
        paymentMethods.orEmpty().mapTo(ArrayList()) { method ->
            PaymentMethodDetails(
                id = method.paymentMethodId,
                brand = method.brand,
                hint = method.hint,
                paymentProvider = PaymentProvider.values().firstOrNull { it.value == method.paymentProvider }
                    ?: error("Payment provider type cannot be parsed"),
                default = method.default,
                isEligibleInZone = method.isEligibleInZone,
            )
        },
    )

    // The calls below belong to another version of the backend contract: VoiBackendApi has no
    // endpoint for them and nothing on the app's paths calls them.
    private fun unsupported(call: String): Nothing =
        throw UnsupportedOperationException("$call: no endpoint for it in VoiBackendApi")

    override suspend fun prepareVehicleLock(location: LocationSample?, loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.prepareCurrentVehicleLock(token, ApiLockPreparationRequest(location?.toUserPosition()), loggingParams)
        }

    override suspend fun disarmCableLock(vehicleId: String, loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.disarmCableLock(token, vehicleId, loggingParams) }

    override suspend fun fetchCurrentVehicle(): Result2<Vehicle> = handleApiCall<Vehicle, Vehicle> { api, token, _ ->
        api.getCurrentVehicle(token, null).let { if (it is Result2.Success) Result2.success(it.value.toVehicle()) else it as Result2.Failure }
    }

    // The server-drawn documents need the document decoder (io.bratavo.oyster.Gen), not written yet.
    override suspend fun fetchRideSummary(uri: String): Result2<ThemedColorHolder> = unsupported("fetchRideSummary")

    override suspend fun unlockVehicleOrFail(
        bookingId: String,
        location: LocationSample,
        microleaseActive: Boolean,
        vehicleType: String?,
    ): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        api.unlockBookedVehicle(token, bookingId, ApiVehicleUnlockRequest(location.toUserPosition(), microleaseActive, vehicleType), null)
    }

    override suspend fun pauseRide(bookingId: String, location: LocationSample, loggingParams: LoggingParams): Result2<ActiveRental> =
        handleApiCall<ActiveRental, ActiveRental> { api, token, _ ->
            api.pauseRental(token, bookingId, ApiUserPositionRequest(location.toUserPosition()), loggingParams)
                .let { if (it is Result2.Success) Result2.success(it.value.toRental()) else it as Result2.Failure }
        }

    override suspend fun unlockFromAnyOrFail(loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.unlockCurrentVehicle(token, loggingParams) }

    override suspend fun reserveVehicle(
        zoneId: String,
        operatorProviderId: String,
        vehicleNumber: String,
        location: LocationSample,
        loggingParams: LoggingParams,
    ): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        val request = ApiPartnerVehicleReservationRequest(zoneId, operatorProviderId, vehicleNumber, location.toUserPosition())
        api.reservePartnerVehicle(token, request, loggingParams)
    }

    override suspend fun resumeRide(bookingId: String, location: LocationSample, loggingParams: LoggingParams): Result2<ActiveRental> =
        handleApiCall<ActiveRental, ActiveRental> { api, token, _ ->
            api.resumeRental(token, bookingId, ApiUserPositionRequest(location.toUserPosition()), loggingParams)
                .let { if (it is Result2.Success) Result2.success(it.value.toRental()) else it as Result2.Failure }
        }

    override suspend fun lockVehicle(loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.lockCurrentVehicle(token, loggingParams) }

    override suspend fun fetchVehicleDetails(vehicleId: String): Result2<Vehicle> = handleApiCall<Vehicle, Vehicle> { api, token, _ ->
        api.getVehicle(token, vehicleId, null).let { if (it is Result2.Success) Result2.success(it.value.toVehicle()) else it as Result2.Failure }
    }

    override suspend fun cancelActiveBooking(): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        api.cancelBooking(token, null)
    }

    override suspend fun cancelBooking(bookingId: String, location: LocationSample): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        api.cancelBookingById(token, ApiCancelBookingRequest(bookingId, location.toUserPosition()), null)
    }

    override suspend fun precheck(
        vehicleId: String,
        location: LocationSample,
        paymentMethod: StartRideRequest.PaymentMethod,
        vehicleType: String?,
        loggingParams: LoggingParams,
        applyPass: Boolean,
    ): Result2<Pair<PrecheckData?, Any?>> =
        when (val answer = precheckVehicle(null, vehicleId, location, paymentMethod, vehicleType, applyPass, false, loggingParams)) {
            is Result2.Success -> Result2.success(answer.value.model.toPrecheck())
            is Result2.Failure -> answer
        }

    override suspend fun precheckInZone(
        zoneId: String,
        vehicleId: String,
        location: LocationSample,
        paymentMethod: StartRideRequest.PaymentMethod,
        testMode: Boolean,
        applyPass: Boolean,
        loggingParams: LoggingParams,
    ): Result2<PrecheckData> =
        when (val answer = precheckVehicle(zoneId, vehicleId, location, paymentMethod, null, applyPass, testMode, loggingParams)) {
            // The zone's precheck gives the vehicle's data or fails; a suggestion alone is no answer.
            is Result2.Success -> answer.value.model.toPrecheck().first?.let { Result2.success(it) }
                ?: Result2.failure(IllegalStateException("the precheck of $vehicleId gave no ride data"))
            is Result2.Failure -> answer
        }

    /** A backend model handed on as it came (the app's values are made of it after the call). */
    private class Received<T>(val model: T)

    private suspend fun precheckVehicle(
        zoneId: String?,
        vehicleId: String,
        location: LocationSample,
        paymentMethod: StartRideRequest.PaymentMethod,
        vehicleType: String?,
        applyPass: Boolean,
        testMode: Boolean,
        loggingParams: LoggingParams,
    ): Result2<Received<ApiPreCheckV2Response>> =
        handleApiCall<Received<ApiPreCheckV2Response>, Received<ApiPreCheckV2Response>> { api, token, _ ->
            val (paymentType, paymentId) = when (paymentMethod) {
                is StartRideRequest.PaymentMethod.Pass -> "pass" to paymentMethod.id
                is StartRideRequest.PaymentMethod.Method -> "payment_method" to paymentMethod.id
            }
            val request = ApiVehiclePrecheckRequest(
                zoneId, vehicleId, location.toUserPosition(), paymentType, paymentId, vehicleType, applyPass, testMode,
            )
            api.precheckVehicle(token, request, loggingParams)
                .let { if (it is Result2.Success) Result2.success(Received(it.value)) else it as Result2.Failure }
        }

    /**
     * The ride data of a precheck and the other vehicle the backend suggests, either of them null.
     * The price promise is read from its token; a booking's expiry counts from now.
     */
    private suspend fun ApiPreCheckV2Response.toPrecheck(): Pair<PrecheckData?, PreCheckVehicleSuggestion?> {
        val data = preCheckPayload?.let { payload ->
            PrecheckData(
                pricePromise = pricePromiseOf(payload.pricePromiseToken),
                vehicle = payload.vehicle.toVehicle(),
                booking = payload.bookingSession?.let { BookingSession(it.id, clock.currentTimeMillis() + it.expiresAtSeconds * 1000) },
                timeToReturnFromNoRidingZone = payload.timeToReturnFromNoRidingZone,
                vehicleSuggestion = payload.suggestion?.let {
                    VehicleSuggestion(it.vehicleId, it.distanceInMeters, it.walkingDurationMinutes)
                },
                pricingLayout = null,
                // Whole minutes: 150 s gives 2.
                reservationDurationMin = payload.reservationDurationSec?.let { it / 60 },
                requireChildSeatSafetyConfirmation = payload.requireChildSeatSafetyConfirmation,
            )
        }
        val alternative = alternateSuggestedVehicle?.let {
            PreCheckVehicleSuggestion(it.suggestionReason, it.distanceInMeters, it.vehicleId)
        }
        return data to alternative
    }

    /** The price promise its signed token describes. */
    private suspend fun pricePromiseOf(token: String) = PricePromise(
        pricePromiseToken = token,
        priceComponents = jwtHelper.getPriceComponents(token).mapNotNull { component ->
            (component as? Map<*, *>)?.let {
                PriceComponent(
                    type = it["name"] as String,
                    baseAmount = (it["base_amount"] as Number).toInt(),
                    units = it["units"] as String,
                    discountedAmount = (it["discounted_amount"] as? Number)?.toInt() ?: 0,
                    maxDiscountedMinutes = (it["max_discounted_minutes"] as? Number)?.toInt(),
                )
            }
        },
        pricePromiseType = jwtHelper.getPricePromiseType(token),
        isFreeUnlockOnlyPass = jwtHelper.isFreeUnlockOnlyPass(token),
        freePauseMinutes = jwtHelper.getFreePauseMinutes(token),
        paygOption = jwtHelper.getPaygOption(token),
    )

    /** A vehicle the backend describes; its lock and helmet read as [vehicleOf] tells. */
    private fun ApiCurrentVehicle.toVehicle() = vehicleOf(
        id, shortId, type, zoneId, location, lock, battery, batteryRange, isRebalanced, "ApiCurrentVehicle",
        hasCableLock = peripheral?.cableLock != null,
        helmetStatus = peripheral?.helmet?.status,
    )

    private fun ApiScannedVehicle.toVehicle() = vehicleOf(
        id, shortName, type, zoneId, location, lock, battery, batteryRange, isRebalanced, "ApiScannedVehicle",
        hasCableLock = hasCableLock == true,
        helmetStatus = helmetStatus,
        model = model,
    )

    /**
     * A vehicle as the app knows it. Categories "scooter", "ebike" and "bike" are known (any case);
     * another is reported and UNSUPPORTED. A lock is "manual" or "motor", "locked" or "unlocked":
     * another type counts as a motor lock and another status as unlocked, both reported. The helmet
     * lock is ABSENT unless it says "locked" or "unlocked". The battery level is LOW, GOOD or GREAT
     * as named, else FULL; the range is 80 with no battery data.
     */
    private fun vehicleOf(
        id: String,
        shortName: String,
        category: String,
        zoneId: String,
        location: ApiLatLng,
        lock: ApiVehicleLock,
        battery: Int,
        batteryRange: app.backend.apicall.ApiBatteryInfo?,
        isRebalanced: Boolean?,
        source: String,
        hasCableLock: Boolean,
        helmetStatus: String?,
        model: String? = null,
    ) = Vehicle(
        id = id,
        type = when (category.lowercase()) {
            "scooter" -> VehicleType.SCOOTER
            "ebike", "bike" -> VehicleType.EBIKE
            else -> VehicleType.UNSUPPORTED.also {
                errorsDispatcher.reportNonFatal(NonFatalError.UnsupportedVehicleTypeReceivedFromBackend(shortName, category))
            }
        },
        hasCableLock = hasCableLock,
        hasManualLock = when (lock.type.lowercase()) {
            "manual" -> true
            "motor" -> false
            else -> false.also { errorsDispatcher.reportFatal(FatalError.UnsupportedVehicleLockType(lock.type, id, source)) }
        },
        shortName = shortName,
        zoneId = zoneId,
        location = app.geo.LatLng(location.latitude, location.longitude),
        locked = when (lock.status.lowercase()) {
            "locked" -> true
            "unlocked" -> false
            else -> false.also { errorsDispatcher.reportFatal(FatalError.UnsupportedVehicleLockState(lock.status, id, source)) }
        },
        battery = battery,
        helmetLockStatus = when (helmetStatus?.lowercase()) {
            "locked" -> HelmetLockStatus.LOCKED
            "unlocked" -> HelmetLockStatus.UNLOCKED
            else -> HelmetLockStatus.ABSENT
        },
        isRebalanced = isRebalanced ?: false,
        batteryRange = BatteryRange(
            when (batteryRange?.level?.lowercase()) {
                "low" -> RangeKind.LOW
                "good" -> RangeKind.GOOD
                "great" -> RangeKind.GREAT
                else -> RangeKind.FULL
            },
            batteryRange?.range ?: 80,
        ),
        model = model,
    )

    override suspend fun precheckRide(
        zoneId: String,
        rideCode: String,
        userLocation: LocationSample,
        source: BindingAttempt.BindingSource,
        blockOutsideNegativeAreas: Boolean,
        instantStart: Boolean,
        flowId: String?,
    ): Result2<PrecheckData> {
        // A rider who already rides (blockOutsideNegativeAreas) adds this vehicle as a guest's.
        val request = ApiPrecheckRequest(zoneId, rideCode, userLocation.toUserPosition(), source.analyticsName(), blockOutsideNegativeAreas, instantStart)
        val answer = handleApiCall<Received<ApiPrecheckResponse>, Received<ApiPrecheckResponse>> { api, token, _ ->
            api.precheckRide(token, request, null).let { if (it is Result2.Success) Result2.success(Received(it.value)) else it as Result2.Failure }
        }
        return when (answer) {
            is Result2.Success -> Result2.success(answer.value.model.data.toPrecheckData())
            is Result2.Failure -> answer
        }
    }

    /**
     * The ride data of a code's precheck. The vehicle's lock and zone are not in this answer: it
     * counts as locked (it waits to be rented), without a cable or manual lock, in no zone. Its
     * helmet lock, rebalancing, child seat and ski holder come from its feature names. The pricing
     * layout, the server-drawn pricing document and the reaction test's transport alternative are
     * not read yet.
     */
    private suspend fun ApiPrecheckResponseData.toPrecheckData(): PrecheckData {
        val features = vehicle.features.orEmpty()
        val rideFeatures = this.features
        return PrecheckData(
            pricePromise = pricePromiseOf(pricing.pricePromise),
            vehicle = Vehicle(
                id = vehicle.id,
                type = when (vehicle.category.lowercase()) {
                    "scooter" -> VehicleType.SCOOTER
                    "ebike", "bike" -> VehicleType.EBIKE
                    else -> VehicleType.UNSUPPORTED.also {
                        errorsDispatcher.reportNonFatal(NonFatalError.UnsupportedVehicleTypeReceivedFromBackend(vehicle.short, vehicle.category))
                    }
                },
                hasCableLock = false,
                hasManualLock = false,
                shortName = vehicle.short,
                zoneId = "",
                location = app.geo.LatLng(vehicle.latitude, vehicle.longitude),
                locked = true,
                battery = vehicle.battery,
                helmetLockStatus = if ("helmet_lock" in features) HelmetLockStatus.UNLOCKED else HelmetLockStatus.ABSENT,
                isRebalanced = "rebalance" in features,
                batteryRange = BatteryRange(
                    when (vehicle.batteryRange.level?.lowercase()) {
                        "low" -> RangeKind.LOW
                        "good" -> RangeKind.GOOD
                        "great" -> RangeKind.GREAT
                        else -> RangeKind.FULL
                    },
                    vehicle.batteryRange.range,
                ),
                hasChildSeat = "child_seat" in features,
                hasSkiHolder = "ski_holder" in features,
                model = vehicle.model,
            ),
            booking = null,
            timeToReturnFromNoRidingZone = rideFeatures.escapeNrzDurationSec,
            vehicleSuggestion = null,
            pricingLayout = null,
            // Whole minutes: 90 s gives 1.
            reservationDurationMin = rideFeatures.reservationDurationSec?.let { it / 60 },
            requireChildSeatSafetyConfirmation = rideFeatures.requireChildSeatSafetyConfirmation,
            id = id,
            helmetSelfie = rideFeatures.helmetSelfie?.let { selfie ->
                runCatching { URL(selfie.uploadUrl) }.getOrNull()?.let { HelmetSelfieConfig(it, selfie.required) }
            },
            reactionTestConfig = rideFeatures.reactionTest?.let {
                CatchTheHelmetGameParams(
                    totalAttempts = it.totalAttempts,
                    attemptTtl = it.attemptTtl,
                    maxInterval = it.maxInterval,
                    scoreToWin = it.scoreToWin,
                    requireWinToUnlock = it.requireWinToUnlock ?: false,
                    thresholds = it.limit?.map { limit -> ReactionTestFailureThreshold(limit.duration, limit.count) },
                )
            },
        )
    }

    override suspend fun precheckAtMarker(
        zoneId: String,
        latitude: Double,
        longitude: Double,
        zoomLevel: Double,
        layerName: String,
        location: LocationSample,
        block: Boolean,
        paymentToken: String?,
    ): Result2<PrecheckData> {
        val request = ApiMarkerPrecheckRequest(zoneId, latitude, longitude, zoomLevel, layerName, location.toUserPosition(), block, paymentToken)
        val answer = handleApiCall<Received<ApiPrecheckResponse>, Received<ApiPrecheckResponse>> { api, token, _ ->
            api.precheckAtMarker(token, request, null).let { if (it is Result2.Success) Result2.success(Received(it.value)) else it as Result2.Failure }
        }
        return when (answer) {
            is Result2.Success -> Result2.success(answer.value.model.data.toPrecheckData())
            is Result2.Failure -> answer
        }
    }

    override suspend fun reserveRental(
        vehicleId: String,
        pricePromiseToken: String,
        precheckId: String,
        location: LocationSample,
    ): Result2<ActiveRental> = handleApiCall<ActiveRental, ActiveRental> { api, token, _ ->
        api.reserveRental(token, ApiReserveRentalRequest(vehicleId, pricePromiseToken, precheckId, location.toUserPosition()), null)
            .let { if (it is Result2.Success) Result2.success(it.value.toRental()) else it as Result2.Failure }
    }

    override suspend fun startRental(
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
    ): Result2<Pair<ActiveRental?, PendingPayment?>> =
        handleApiCall<Pair<ActiveRental?, PendingPayment?>, Pair<ActiveRental?, PendingPayment?>> { api, token, _ ->
            val request = ApiRideStartVehicleRequest(
                vehicleId = vehicleId,
                pricePromise = pricePromiseToken,
                userPosition = location.toUserPosition(),
                startFromNrz = isInNoRidingZone,
                childSeatSafetyConfirmed = childSeatSafetyConfirmed,
                scanStraightToUnlock = isFromScanToUnlock,
                braintreeDeviceData = deviceDataToken,
                adyenReturnUrl = adyenReturnUrl,
            )
            api.startRental(token, bookingId, parkingSpotId, request, null).let { result ->
                if (result is Result2.Success) {
                    val started = result.value.data
                    // The deposit comes in the same provider slots as a pass purchase's payment.
                    val deposit = started?.deposit?.let {
                        ApiPurchaseRidePlan3DS(it.braintree3dsPayload, it.stripe3dsPayload, it.adyenPayload, it.pelsanixPayload)
                            .toPendingPayment(AnalyticsFlow.DEPOSIT)
                    }
                    Result2.success(started?.rental?.toRental() to deposit)
                } else result as Result2.Failure
            }
        }

    override suspend fun endRental(
        rentalId: String,
        location: LocationSample,
        acceptSoftParkingMandate: Boolean,
        acceptParkingRestrictions: Boolean,
    ): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        val parkingParams = ApiEndRentalRequestParkingParams(
            vpsStatus = null,
            vpsRole = null,
            liftSoftParkingMandate = acceptSoftParkingMandate,
            liftParkingRestrictions = acceptParkingRestrictions,
        )
        api.endRental(token, rentalId, ApiEndRentalRequest(location.toUserPosition(), parkingParams), null)
    }

    override suspend fun findVehicle(vehicleId: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.findVehicle(token, vehicleId, null) }

    override suspend fun fetchParkingConfiguration(
        zoneId: String,
        rideId: String,
        location: LocationSample,
        requestBody: ParkingConfigurationRequestBody,
    ): Result2<ParkingConfigurationResult> =
        handleApiCall<ApiParkingConfigurationResponse, ParkingConfigurationResult> { api, token, email ->
            @Suppress("UNCHECKED_CAST")
            app.backend.apicall.CoordinatesCall(zoneId, rideId, location, requestBody)(api, token, email)
                as Result2<ApiParkingConfigurationResponse>
        }

    override suspend fun reportVehicle(vehicleId: String, zoneId: String, description: String?): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.reportVehicle(token, vehicleId, ApiVehicleReportRequest(zoneId, description), null)
        }

    override suspend fun fetchActivityScore(zoneId: String?): Result2<ActivityScoreUserScoreResult> =
        handleApiCall<ActivityScoreUserScoreResult, ActivityScoreUserScoreResult> { api, token, _ ->
            api.getActivityScore(token, zoneId, null)
                .let { if (it is Result2.Success) Result2.success(it.value.toUserScore()) else it as Result2.Failure }
        }

    override suspend fun fetchUserLoyalty(): Result2<ApiUserLoyalty> =
        handleApiCall<ApiUserLoyalty, ApiUserLoyalty> { api, token, _ ->
            api.getUserLoyalty(token, null)
        }

    /** The photo's decision is matched by its upper-case name, anything else is UNKNOWN; no photo URL becomes "". */
    override suspend fun fetchDeviceInfo(rideId: String): Result2<app.receipts.ReceiptsParkingAssessmentResult> =
        handleApiCall<app.receipts.ReceiptsParkingAssessmentResult, app.receipts.ReceiptsParkingAssessmentResult> { api, token, _ ->
            api.getParkingAssessment(token, rideId, null).let {
                if (it is Result2.Success) {
                    val decision = app.receipts.PhotoDecision.entries.firstOrNull { d -> d.name == it.value.decision }
                    Result2.success(app.receipts.ReceiptsParkingAssessmentResult(decision ?: app.receipts.PhotoDecision.UNKNOWN, it.value.photoUrl.orEmpty()))
                } else {
                    it as Result2.Failure
                }
            }
        }

    override suspend fun fetchRideDetails(rideId: String): Result2<ApiRideShareLink> =
        handleApiCall<ApiRideShareLink, ApiRideShareLink> { api, token, _ -> api.getRideShareLink(token, rideId, null) }

    override suspend fun fetchTalviViaLocation(rideId: String): Result2<app.backend.apicall.ApiTalviViaLocationResponse> =
        handleApiCall<app.backend.apicall.ApiTalviViaLocationResponse, app.backend.apicall.ApiTalviViaLocationResponse> { api, token, _ ->
            api.getSosState(token, rideId, null)
        }

    override suspend fun getReceiptDetail(receiptId: String, source: String): Result2<app.receipts.PaymentReceiptDetailLayoutModel> =
        handleApiCall<app.receipts.PaymentReceiptDetailLayoutModel, app.receipts.PaymentReceiptDetailLayoutModel> { api, token, _ ->
            api.getReceiptDetail(token, receiptId, source, null).let {
                if (it is Result2.Success) Result2.success(it.value.toReceiptDetail()) else it as Result2.Failure
            }
        }

    /** Missing lists become empty, types are matched in lower case (unknown ones give UNKNOWN), a missing enabled flag disables the action. */
    private fun ReceiptDetailWrapperResponse.toReceiptDetail() = app.receipts.PaymentReceiptDetailLayoutModel(
        title = data.title.orEmpty().map { it.toTextLayout() },
        sections = data.sections.orEmpty().map { section ->
            app.receipts.PaymentReceiptSectionModel(
                name = section.name.orEmpty().map { it.toTextLayout() },
                rows = section.rows.orEmpty().map { row ->
                    app.receipts.PaymentReceiptRowModel(
                        type = when (row.type?.lowercase(Locale.ROOT)) {
                            "text" -> app.receipts.ReceiptRowType.TEXT
                            "summary" -> app.receipts.ReceiptRowType.SUMMARY
                            else -> app.receipts.ReceiptRowType.UNKNOWN
                        },
                        leading = row.leading.orEmpty().map { it.toTextLayout() },
                        trailing = row.trailing.orEmpty().map { it.toTextLayout() },
                    )
                },
            )
        },
        actions = data.actions.orEmpty().map { action ->
            app.receipts.PaymentReceiptActionModel(
                icon = action.icon?.let { name -> app.layout.IconType.entries.firstOrNull { it.name.equals(name, ignoreCase = true) } },
                text = action.text.orEmpty().map { it.toTextLayout() },
                subtext = action.subtext?.map { it.toTextLayout() },
                type = app.receipts.ReceiptActionType.entries.firstOrNull { it.name.equals(action.type, ignoreCase = true) }
                    ?: app.receipts.ReceiptActionType.UNKNOWN,
                data = action.data?.let { app.receipts.ReceiptActionPayload(url = it.url) },
                enabled = action.enabled ?: false,
            )
        },
    )

    /** Unknown style names are skipped; the colour is matched by its lower kebab-case name (null when unknown). */
    private fun TextLayoutResponse.toTextLayout() = app.layout.TextLayoutModel(
        content = content,
        styles = styles.orEmpty().mapNotNull { style -> app.layout.TextStyle2.entries.firstOrNull { it.name.equals(style, ignoreCase = true) } },
        color = app.layout.BackgroundColor.entries.firstOrNull { it.name.lowercase(Locale.ROOT).replace('_', '-') == color },
    )

    override suspend fun fetchPrecheckToken(zoneId: String): Result2<precheck.PrecheckToken> =
        handleApiCall<precheck.PrecheckToken, precheck.PrecheckToken> { api, token, _ ->
            api.getPrecheckToken(token, app.backend.apicall.PrecheckTokenRequest(zoneId), null).let {
                if (it is Result2.Success) {
                    val data = checkNotNull(it.value.data) { "no precheck token in the answer" }
                    Result2.success(precheck.PrecheckToken(data.refreshAt, data.token))
                } else {
                    it as Result2.Failure
                }
            }
        }

    override suspend fun fetchActivityScoreConfiguration(zoneId: String): Result2<ActivityScoreConfigurationResult> =
        handleApiCall<ActivityScoreConfigurationResult, ActivityScoreConfigurationResult> { api, token, _ ->
            api.getActivityScoreConfiguration(token, zoneId, null)
                .let { if (it is Result2.Success) Result2.success(it.value.toConfiguration()) else it as Result2.Failure }
        }

    /**
     * The rider's score. A badge is named by its kind, lowercased, then "_scooter", "_ebike" or
     * nothing for its vehicle type; a badge of another name is left out. Only the state "enabled"
     * counts as earned.
     */
    private fun ApiActivityScoreUserScoreResponse.toUserScore() = ActivityScoreUserScoreResult(
        score = score,
        currentPoints = currentPoints,
        goodRides = goodRides,
        badRidesBreakdown = badRidesBreakdown.run { BadRidesBreakdown(abandonedVehicle, badParking, badPhoto, noPhoto) },
        badges = ArrayList(
            badges.orEmpty().mapNotNull { badge ->
                val kind = ActivityScoreBadge.values().firstOrNull { badge.name.startsWith(it.name.lowercase()) }
                    ?: return@mapNotNull null
                val vehicleType = when (badge.name.removePrefix(kind.name.lowercase())) {
                    "_scooter" -> VehicleType.SCOOTER
                    "_ebike" -> VehicleType.EBIKE
                    "" -> null
                    else -> return@mapNotNull null
                }
                ActivityScoreBadgeItem(kind, if (badge.state == "enabled") BadgeStatus.ENABLED else BadgeStatus.DISABLED, vehicleType)
            }
        ),
        fastTrackAreas = favoriteAreas,
    )

    /**
     * The zone's configuration. Threshold keys name score levels in any case (an unknown one counts
     * as NOT_DECIDED); the mode must name a ScoreResult exactly. The start (epoch milliseconds) reads
     * as a date in UTC, e.g. "1 January 1970", its month in the device's language.
     */
    private fun ApiActivityScoreConfigurationResponse.toConfiguration(): ActivityScoreConfigurationResult {
        val start = Instant.ofEpochMilli(startTime.toLong()).atZone(java.time.ZoneOffset.UTC)
        return ActivityScoreConfigurationResult(
            mode = ScoreResult.valueOf(mode),
            activityScoreLevelThresholds = assessmentMinThresholds.mapKeys { (key, _) ->
                BatteryLevelKind.values().find { it.name.equals(key, ignoreCase = true) } ?: BatteryLevelKind.NOT_DECIDED
            },
            requiredPoints = requiredPoints,
            minRides = minRides,
            startDate = "${start.dayOfMonth} ${start.month.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())} ${start.year}",
            fastTrackMinRidesMonthly = badges?.fastTrackMinRidesMonthly,
            fastTrackMinActivityScore = badges?.fastTrackMinActivityScore,
        )
    }

    override suspend fun getRideReceipt(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("getRideReceipt")

    override suspend fun getVoucherDetails(id: String): Any? = unsupported("getVoucherDetails")

    override suspend fun exchangeJalriViaToken(id: String, secondId: String): Any? = unsupported("exchangeJalriViaToken")

    override suspend fun getRideOptions(id: String, location: LocationSample, filter: RideFilter): Any? = unsupported("getRideOptions")

    override suspend fun deletePaymentMethod(id: String): Any? = unsupported("deletePaymentMethod")

    override suspend fun submitCheckout(
        body: CheckoutRequest.Body,
        id: String,
        secondId: String,
        loggingParams: LoggingParams,
    ): Any? = unsupported("submitCheckout")

    override suspend fun getUserProfile(): Any? = unsupported("getUserProfile")

    override suspend fun getRideHistoryPage(timestamp: Long, id: String): Any? = unsupported("getRideHistoryPage")

    override suspend fun cancelReservation(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("cancelReservation")

    override suspend fun getZoneInfo(id: String): Any? = unsupported("getZoneInfo")

    override suspend fun refreshSession(id: String): Any? = unsupported("refreshSession")

    override suspend fun getSignInOptions(id: String): Any? = unsupported("getSignInOptions")

    override suspend fun updateUserName(id: String, secondId: String, thirdId: String): Any? = unsupported("updateUserName")

    override suspend fun getParkingSpots(id: String, secondId: String): Any? = unsupported("getParkingSpots")

    override suspend fun startDalriTecForVehicle(id: String, location: LocationSample, loggingParams: LoggingParams): Any? = unsupported("startDalriTecForVehicle")

    override suspend fun getPassDetails(id: String): Any? = unsupported("getPassDetails")

    override suspend fun getPaymentMethods(id: String): Any? = unsupported("getPaymentMethods")

    override suspend fun addBusinessAccount(id: String, secondId: String): Any? = unsupported("addBusinessAccount")

    override suspend fun startRide(
        id: String,
        secondId: String,
        location: LocationSample,
        source: RideStartSource.Type,
        flag: Boolean,
        secondFlag: Boolean,
        loggingParams: LoggingParams,
    ): Any? = unsupported("startRide")

    override suspend fun getProductsForZone(id: String): Any? = unsupported("getProductsForZone")

    override suspend fun redeemPromoCode(id: String, secondId: String, thirdId: String): Any? = unsupported("redeemPromoCode")

    override suspend fun unlockVehicle(
        id: String,
        secondId: String,
        thirdId: String,
        location: LocationSample,
        loggingParams: LoggingParams,
    ): Any? = unsupported("unlockVehicle")

    override suspend fun getVehicleInfo(id: String): Any? = unsupported("getVehicleInfo")

    override suspend fun lockVehicle(id: String, loggingParams: LoggingParams): Any? = unsupported("lockVehicle")

    override suspend fun getActivityScore(): Any? = unsupported("getActivityScore")

    override suspend fun getRideFeedbackTags(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("getRideFeedbackTags")

    override suspend fun endRide(id: String, location: LocationSample, flag: Boolean, secondId: String): Any? = unsupported("endRide")

    override suspend fun getAccount(id: String): Any? = unsupported("getAccount")

    override suspend fun verifyEmail(id: String, secondId: String, thirdId: String): Any? = unsupported("verifyEmail")

    override suspend fun getSubscriptions(id: String): Any? = unsupported("getSubscriptions")

    /** The rider's ride now, as the mapper makes it of the backend's answer (a ride.CurrentRideState). */
    override suspend fun getCurrentRides(loggingParams: LoggingParams): Any? =
        handleApiCall<ApiCurrentRideStateWrapper, ride.CurrentRideState> { api, token, _ -> api.getCurrentRide(token, loggingParams) }

    override suspend fun getNearbyVehicles(location: LocationSample, loggingParams: LoggingParams): Any? = unsupported("getNearbyVehicles")


    override suspend fun disarmVehicleLock(id: String, loggingParams: LoggingParams): Any? = unsupported("disarmVehicleLock")

    override suspend fun getWallet(): Any? = unsupported("getWallet")

    override suspend fun updateUserDetails(
        id: String,
        secondId: String,
        thirdId: String,
        fourthId: String,
        fifthId: String,
        sixthId: String,
    ): Any? = unsupported("updateUserDetails")

    override suspend fun getPendingPayments(): Any? = unsupported("getPendingPayments")

    override suspend fun sendReceipt(id: String, secondId: String): Any? = unsupported("sendReceipt")

    override suspend fun getReferralInfo(id: String): Any? = unsupported("getReferralInfo")

    override suspend fun getVehiclesByIds(ids: List<*>): Any? = unsupported("getVehiclesByIds")

    override suspend fun requestParkingPhotoCheck(
        id: String,
        latitude: Double,
        longitude: Double,
        accuracy: Double,
        secondId: String,
        location: LocationSample,
        flag: Boolean,
        loggingParams: LoggingParams,
    ): Any? = unsupported("requestParkingPhotoCheck")

    override suspend fun endRideWithParking(
        id: String,
        location: LocationSample,
        distance: Double,
        secondId: String,
        secondLocation: LocationSample,
        flag: Boolean,
        loggingParams: LoggingParams,
    ): Any? = unsupported("endRideWithParking")

    override suspend fun getSubscriptionProduct(id: String): Any? = unsupported("getSubscriptionProduct")

    override suspend fun reserveVehicle(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("reserveVehicle")

    override suspend fun getContentCards(): Any? = unsupported("getContentCards")

    /** A card of a type this app does not know is reported and counts as no card. */
    override suspend fun fetchPrioritizedContentCard(zoneId: String?): Result2<app.contentcard.ContentCardState> =
        handleApiCall<app.contentcard.ContentCardState, app.contentcard.ContentCardState> { api, token, _ ->
            api.getPrioritizedContentCard(token, zoneId, null).let { r ->
                if (r !is Result2.Success) return@let r as Result2.Failure
                val card = r.value.contentCard ?: return@let Result2.success(app.contentcard.ContentCardState.Empty)
                val type = when (card.cardType) {
                    "IdentityVerificationCompact" -> app.contentcard.ContentCardKeeper.ContentCardType.ID_VERIFICATION_COMPACT
                    "AgeEstimation" -> app.contentcard.ContentCardKeeper.ContentCardType.AGE_ESTIMATION
                    "IdentityVerification" -> app.contentcard.ContentCardKeeper.ContentCardType.ID_VERIFICATION
                    "FaceCheckReverification" -> app.contentcard.ContentCardKeeper.ContentCardType.FACE_CHECK_REVERIFICATION
                    else -> null.also { errorsDispatcher.reportNonFatal(NonFatalError.UnsupportedPrioritizedContentCardType(card.cardType)) }
                }
                Result2.success(type?.let { app.contentcard.ContentCardState.PrioritizedContentCard(card.cardId, it) } ?: app.contentcard.ContentCardState.Empty)
            }
        }

    override suspend fun getTermsOfService(id: String): Any? = unsupported("getTermsOfService")

    override suspend fun claimVoucher(id: String, secondId: String, claim: VoucherClaim): Any? = unsupported("claimVoucher")

    override suspend fun getRideModes(loggingParams: LoggingParams): Any? = unsupported("getRideModes")

    override suspend fun getObvaDor(id: String): Any? = unsupported("getObvaDor")

    override suspend fun getReceipt(id: String): Any? = unsupported("getReceipt")

    override suspend fun checkCableLocked(id: String, location: LocationSample, loggingParams: LoggingParams): Any? = unsupported("checkCableLocked")

    override suspend fun getCityInfo(id: String): Any? = unsupported("getCityInfo")

    override suspend fun startDalriTec(
        id: String,
        location: LocationSample,
        secondId: String,
        source: RideStartSource.Type,
        loggingParams: LoggingParams,
        autoJoin: Boolean?,
    ): Any? = unsupported("startDalriTec")

    override suspend fun addPaymentCard(id: String, secondId: String, thirdId: String, fourthId: String, fifthId: String): Any? = unsupported("addPaymentCard")

    override suspend fun getPrerideConfig(location: LocationSample, id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("getPrerideConfig")

    override suspend fun signOut(id: String): Any? = unsupported("signOut")

    override suspend fun getCurrentVehicle(loggingParams: LoggingParams): Any? = unsupported("getCurrentVehicle")

    override suspend fun selectDorleNex(id: String, loggingParams: LoggingParams): Any? = unsupported("selectDorleNex")

    /** Whether the cable lock of the vehicle [id] is locked (a Result2<Boolean>). */
    override suspend fun fetchVehicleStatus(id: String, loggingParams: LoggingParams): Any? =
        handleApiCall<Boolean, Boolean> { api, token, _ ->
            api.getCableLockState(token, id, loggingParams).let { if (it is Result2.Success) Result2.success(it.value.isLocked) else it as Result2.Failure }
        }

    override suspend fun estimatePrice(
        origin: GeoPoint,
        destination: GeoPoint,
        id: String,
        secondId: String,
        flag: Boolean,
        thirdId: String,
        loggingParams: LoggingParams,
    ): Any? = unsupported("estimatePrice")

    override suspend fun getLatestRideForAccident(rideCount: Int?): Any? = unsupported("getLatestRideForAccident")

    override suspend fun getIdentityVerificationToken(id: String): Any? = unsupported("getIdentityVerificationToken")

    override suspend fun submitAccidentReport(id: String, secondId: String): Any? = unsupported("submitAccidentReport")

    override suspend fun deleteAccount(loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.deleteAccount(token, loggingParams) }

    override suspend fun logout(loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.logout(token, loggingParams) }

    override suspend fun setDefaultPaymentMethod(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("setDefaultPaymentMethod")

    override suspend fun unlockHelmet(id: String, loggingParams: LoggingParams): Any? = unsupported("unlockHelmet")

    override suspend fun verifyPhonePin(id: String, secondId: String, thirdId: String, loggingParams: LoggingParams): Any? = unsupported("verifyPhonePin")

    override suspend fun submitParkingReport(id: String, secondId: String, thirdId: String): Any? = unsupported("submitParkingReport")

    override suspend fun verifyPhoneNumber(id: String, secondId: String, thirdId: String, loggingParams: LoggingParams): Any? = unsupported("verifyPhoneNumber")

    override suspend fun completeBusinessRegistration(id: String): Any? = unsupported("completeBusinessRegistration")

    override suspend fun submitRideFeedback(id: String, answer: FeedbackForm.Answer): Any? = unsupported("submitRideFeedback")

    override suspend fun getLicenseStatus(id: String): Any? = unsupported("getLicenseStatus")

    override suspend fun updateAddress(id: String, secondId: String, thirdId: String, fourthId: String): Any? = unsupported("updateAddress")

    override suspend fun getDorleNexLayout(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("getDorleNexLayout")

    override suspend fun getFeedbackConfig(id: String): Any? = unsupported("getFeedbackConfig")

    override suspend fun requestEmailCode(id: String, secondId: String, thirdId: String): Any? = unsupported("requestEmailCode")

    override suspend fun dalriTecPrecheck(location: LocationSample, loggingParams: LoggingParams): Any? = unsupported("dalriTecPrecheck")

    override suspend fun precheckVehicle(id: String, location: LocationSample, loggingParams: LoggingParams): Any? = unsupported("precheckVehicle")

    override suspend fun deletePaymentCard(id: String, secondId: String): Any? = unsupported("deletePaymentCard")

    override suspend fun confirmEmailChange(id: String, secondId: String): Any? = unsupported("confirmEmailChange")

    /**
     * The vehicles of zone [id] riders may take ([ids] narrows them; empty keeps all), scooters
     * and e-bikes apart. Each group's price promise token gives its vehicles' prices; a vehicle of
     * another type is left out.
     */
    override suspend fun getVehiclesInZone(id: String, ids: List<*>): Any? =
        handleApiCall<ApiMapVehicleGroupsInfo, VehiclesByType> { api, token, _ ->
            api.getZoneVehicles(token, id, ids.takeIf { it.isNotEmpty() }?.joinToString(","), null)
        }

    override suspend fun prepareStripeSetupIntent(): Any? = unsupported("prepareStripeSetupIntent")

    override suspend fun getWalletVouchers(id: String, flag: Boolean): Any? = unsupported("getWalletVouchers")

    override suspend fun getSignUpConfig(): Any? = unsupported("getSignUpConfig")

    override suspend fun getSubscriptionList(id: String): Any? = unsupported("getSubscriptionList")

    override suspend fun payPendingPayment(id: String, secondId: String, thirdId: String, fourthId: String): Any? = unsupported("payPendingPayment")

    override suspend fun getVehicleByCode(id: String, location: LocationSample): Any? = unsupported("getVehicleByCode")

    override suspend fun requestVehicleAlarm(id: String, loggingParams: LoggingParams): Any? = unsupported("requestVehicleAlarm")

    override suspend fun completeSignIn(id: String, secondId: String): Any? = unsupported("completeSignIn")

    override suspend fun startReservation(location: LocationSample, id: String, secondId: String, thirdId: String): Any? = unsupported("startReservation")

    override suspend fun finishRide(
        id: String,
        location: LocationSample,
        flag: Boolean,
        secondFlag: Boolean,
        secondId: String,
        thirdId: String,
        loggingParams: LoggingParams,
    ): Any? = unsupported("finishRide")

    override suspend fun getPassInfo(id: String, secondId: String, thirdId: String): Any? = unsupported("getPassInfo")

    override suspend fun getVehiclePrice(id: String, loggingParams: LoggingParams): Any? = unsupported("getVehiclePrice")

    override suspend fun joinDalriTec(id: String, loggingParams: LoggingParams): Any? = unsupported("joinDalriTec")

    override suspend fun updatePhoneNumber(id: String, secondId: String, thirdId: String): Any? = unsupported("updatePhoneNumber")

    override suspend fun addDalriTecMember(
        id: String,
        location: LocationSample,
        source: RideStartSource.Type,
        loggingParams: LoggingParams,
    ): Any? = unsupported("addDalriTecMember")

    override suspend fun getCountryConfig(id: String): Any? = unsupported("getCountryConfig")

    override suspend fun exchangeSignInCode(id: String, secondId: String): Any? = unsupported("exchangeSignInCode")

    override suspend fun linkAccount(id: String, secondId: String): Any? = unsupported("linkAccount")

    override suspend fun getOperatingZones(location: LocationSample): Any? = unsupported("getOperatingZones")

    override suspend fun submitRating(id: String, secondId: String): Any? = unsupported("submitRating")

    override suspend fun changeEmail(id: String, secondId: String): Any? = unsupported("changeEmail")

    override suspend fun claimReward(id: String, secondId: String): Any? = unsupported("claimReward")

    override suspend fun getRideById(id: String): Any? = unsupported("getRideById")

    override suspend fun getParkingRules(id: String): Any? = unsupported("getParkingRules")

    override suspend fun extendReservation(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("extendReservation")

    /** The rider's rentals not yet ended, as the mapper makes them (a ride.ActiveRentalState). */
    override suspend fun getActiveRides(loggingParams: LoggingParams): Any? =
        handleApiCall<app.backend.apicall.ApiActiveRentalsWrapper, ride.ActiveRentalState> { api, token, _ ->
            api.getActiveRentals(token, loggingParams)
        }

    override suspend fun getAuthMethods(): Any? = unsupported("getAuthMethods")

    override suspend fun pauseRide(id: String, loggingParams: LoggingParams): Any? = unsupported("pauseRide")

    override suspend fun getRideState(): Any? = unsupported("getRideState")

    override suspend fun getUserRides(): Any? = unsupported("getUserRides")

    override suspend fun getNotifications(): Any? = unsupported("getNotifications")

    override suspend fun getIdentityConfig(id: String): Any? = unsupported("getIdentityConfig")

    override suspend fun getReferralCurrency(): Any? = unsupported("getReferralCurrency")

    override suspend fun updateContactInfo(id: String, secondId: String, thirdId: String): Any? = unsupported("updateContactInfo")

    override suspend fun getRideMap(id: String): Any? = unsupported("getRideMap")

    override suspend fun reportParking(
        id: String,
        secondId: String,
        location: LocationSample,
        body: ParkingConfigurationRequestBody,
    ): Any? = unsupported("reportParking")

    override suspend fun resumeRide(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("resumeRide")

    override suspend fun submitContactDetails(
        id: String,
        secondId: String,
        thirdId: String,
        fourthId: String,
        details: ContactDetailsBody,
        loggingParams: LoggingParams,
    ): Any? = unsupported("submitContactDetails")

    override suspend fun getReceiptPdf(id: String, secondId: String): Any? = unsupported("getReceiptPdf")

    override suspend fun sendRideInvite(id: String, secondId: String, thirdId: String, loggingParams: LoggingParams): Any? = unsupported("sendRideInvite")


    override suspend fun startSession(session: SessionData, loggingParams: LoggingParams): Any? = unsupported("startSession")

    override suspend fun submitPaymentNonce(id: String, flag: Boolean, secondId: String, thirdId: String): Any? = unsupported("submitPaymentNonce")

    override suspend fun getRideCost(id: String, loggingParams: LoggingParams): Any? = unsupported("getRideCost")

    override suspend fun getVehicleTypes(loggingParams: LoggingParams): Any? = unsupported("getVehicleTypes")

    override suspend fun getRidePlans(loggingParams: LoggingParams): Any? = unsupported("getRidePlans")

    override suspend fun getZoneRules(id: String): Any? = unsupported("getZoneRules")


    override suspend fun cancelBooking(id: String, loggingParams: LoggingParams): Any? = unsupported("cancelBooking")

    override suspend fun reserveGroupVehicles(
        id: String,
        location: LocationSample,
        source: RideStartSource.Type,
        secondId: String,
        loggingParams: LoggingParams,
        flag: Boolean,
    ): Any? = unsupported("reserveGroupVehicles")


    override suspend fun sendLockCommand(id: String, secondId: String, thirdId: String, loggingParams: LoggingParams): Any? = unsupported("sendLockCommand")

    override suspend fun getUserSettings(id: String): Any? = unsupported("getUserSettings")

    override suspend fun getActivityRewards(id: String, secondId: String): Any? = unsupported("getActivityRewards")

    override suspend fun getNearbyParking(): Any? = unsupported("getNearbyParking")

    override suspend fun getRideRoute(id: String, loggingParams: LoggingParams): Any? = unsupported("getRideRoute")

    override suspend fun searchVehicles(
        location: LocationSample,
        flag: Boolean,
        secondFlag: Boolean,
        id: String,
        secondId: String,
        loggingParams: LoggingParams,
    ): Any? = unsupported("searchVehicles")

    override suspend fun getPasses(): Any? = unsupported("getPasses")

    override suspend fun getVehicleBattery(id: String, loggingParams: LoggingParams): Any? = unsupported("getVehicleBattery")

    override suspend fun getPassPrice(id: String, secondId: String): Any? = unsupported("getPassPrice")

    override suspend fun getZonesAt(latitude: Double, longitude: Double): Any? = unsupported("getZonesAt")

    override suspend fun createBusinessProfile(
        id: String,
        secondId: String,
        thirdId: String,
        fourthId: String,
        fifthId: String,
        sixthId: String,
    ): Any? = unsupported("createBusinessProfile")

    override suspend fun getLockState(loggingParams: LoggingParams): Any? = unsupported("getLockState")

    override suspend fun requestUnlock(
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
    ): Any? = unsupported("requestUnlock")

    override suspend fun getAppConfig(id: String): Any? = unsupported("getAppConfig")

    override suspend fun addPayPal(id: String, secondId: String, thirdId: String): Any? = unsupported("addPayPal")

    override suspend fun completeCheckout(data: CheckoutData, loggingParams: LoggingParams): Any? = unsupported("completeCheckout")

    override suspend fun reportIncident(report: IncidentReport): Any? = unsupported("reportIncident")

    override suspend fun startVehicleSound(id: String, loggingParams: LoggingParams): Any? = unsupported("startVehicleSound")

    override suspend fun getFeatureFlags(): Any? = unsupported("getFeatureFlags")

    override suspend fun beginBraintreeCardSetup(id: String): Any? = unsupported("beginBraintreeCardSetup")

    /** The session of the ride [id] ([secondId] names the same ride), as the mapper makes it (a ride.RideSession). */
    override suspend fun getRideSession(id: String, secondId: String, loggingParams: LoggingParams): Any? =
        handleApiCall<ApiRideSessionV3, ride.RideSession> { api, token, _ -> api.getRideSession(token, id, loggingParams) }

    override suspend fun deleteBusinessAccount(id: String): Any? = unsupported("deleteBusinessAccount")

    override suspend fun getPassOffer(id: String, secondId: String): Any? = unsupported("getPassOffer")

    override suspend fun signInWithToken(id: String): Any? = unsupported("signInWithToken")

    override suspend fun getRideTracking(id: String): Any? = unsupported("getRideTracking")


    companion object {

        /**
         * The HTTP client over [baseUrl] (see [BackendEndpoint]) reading and writing bodies with
         * [converterFactory] (ApiModelConverterFactory): every response's Date header feeds
         * [serverTimeSync].
         */
        fun createApi(
            baseUrl: String,
            serverTimeSync: ServerTimeSync,
            converterFactory: Converter.Factory,
            logger: ApiCallLogger? = null,
            errorHandler: ApiRequestErrorHandler? = null,
        ): VoiBackendApi {
            val client = OkHttpClient.Builder()
                .addNetworkInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    response.headers.getDate("Date")?.let { serverTimeSync.onServerTime(it.time) }
                    response
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(ResultCallAdapterFactory(logger, errorHandler))
                .addConverterFactory(converterFactory)
                .build()
                .create(VoiBackendApi::class.java)
        }
    }
}
