/*
 * Implements the app's backend interface on top of the VoiBackendApi Retrofit interface. Each
 * method that has an endpoint builds one request body, sometimes through a private helper such as
 * addPaymentMethod, confirmCharge, precheckVehicle or toUserPosition. It then hands the request to
 * handleApiCall, which supplies the rider's access token, or to handleAnonymousApiCall for sign-in
 * and start-up calls made before a session exists, and returns a Result2. refreshAccessToken is
 * the shared recovery step when a token fails. It first reuses a token another caller has already
 * stored, and otherwise calls the refresh endpoint on the IO context, stores the new token pair,
 * or signs the rider out when the refresh token is rejected. vehicleOf turns the backend's vehicle
 * strings into the app's enums and reports values it does not know. The companion's createApi
 * builds the Retrofit client, and every response's Date header flows from it into ServerTimeSync.
 */
package io.bratavo.voi.backend

import kotlin.math.roundToInt
import app.backend.apicall.ContactDetailsBody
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
import debt.DebtState
import io.bratavo.voi.pendingPayments.PendingPayment
import java.time.Instant
import pendingpayments.AnalyticsFlow
import payment.Profile
import app.login.LinkAccountState
import app.login.LinkAccountVerification
import app.login.VerificationComplete
import checkout.CheckoutData
import checkout.CheckoutRequest
import feedback.FeedbackForm
import incidents.IncidentReport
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
import app.result.map
import parking.ParkingConfigurationResult
import activityscore2.ActivityScoreConfigurationResult
import activityscore2.ActivityScoreUserScoreResult
import vehicles.Vehicle
import vehicles.VehicleType
import vehicles.BatteryRange
import vehicles.HelmetLockStatus
import vehicles.RangeKind
import vehicles.VehiclesByType
import vehicles.VoiVehicleWithPrice
import ride.PreCheckVehicleSuggestion
import ride.PrecheckData
import io.bratavo.voi.ride.BindingAttempt
import ride.ActiveRental
import io.bratavo.voi.ride.StartRideRequest
import okhttp3.ResponseBody
import app.geo.ParkingOccupancy
import app.ui.text.Clock
import auth.AuthenticationDataStore
import auth.AuthenticationStore
import errors.ErrorReporter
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
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.UUID
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import network.NetworkStateKeeper
import io.bratavo.oyster.ThemedColorHolder
import voucher.VoucherFeatureAvailability
import wallet.voucher.VoucherInfo
import wallet2.WalletCredit
import okhttp3.OkHttpClient
import app.backend.apicall.GsonMoshiConverterFactory
import app.retrofit.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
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
    val errorsDispatcher: ErrorReporter,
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

    /**
     * The two tokens a successful refresh returns, copied out of the response so they can be
     * stored together by authentication.update and the access token returned to the caller.
     */
    data class RefreshedAuthTokens(val accessToken: String, val authenticationToken: String)

    /**
     * If [failedAccessToken] doesn't match the stored access token, another refresh has already
     * succeeded and the stored token is returned. Otherwise the tokens are refreshed with the
     * stored authentication token, stored, and the new access token is returned.
     */
    suspend fun refreshAccessToken(failedAccessToken: String?): Result2<String> {
        // Compares the stored access token with the one that failed. Example: a call failed with
        // token A while another coroutine had already stored B; B is returned at once with no
        // network call. If the store still holds A, or holds nothing, the code goes on to a real
        // refresh. A null failedAccessToken with a stored token also returns the stored token.
        val refreshedAccessToken = authenticationData.accessToken()
            ?.takeIf { it != failedAccessToken }
        if (refreshedAccessToken != null) {
            return Result2.Success(refreshedAccessToken)
        }

        // With no refresh token there is nothing to refresh with.
        val refreshToken = authenticationData.refreshToken() ?: return Result2.failure(NotAuthorizedException)

        // Reached only when a refresh request will really be sent. Both early returns above skip
        // it, and it runs before the request id is made and before the network call.
        authentication.lockAuthentication()

        // One id is shared by the attempt/success/failure logs and every report below.
        val requestId = UUID.randomUUID().toString()
        // One set of names for this request's log events, plus the sending class. The same params
        // go to the refresh endpoint, so the attempt, success and failure logs carry the requestId
        // that any WeirdRefreshAccessTokenException report below also carries.
        val loggingParams = LoggingParams(
            sender = VoiRetrofitBackend::class.java.simpleName,
            requestId = requestId,
            apiCallAttemptEvent = "REFRESH_TOKEN_API_ATTEMPT",
            apiCallSuccessEvent = "REFRESH_TOKEN_API_SUCCESS",
            apiCallFailureEvent = "REFRESH_TOKEN_API_FAILURE",
        )

        // The refresh request runs on ioCoroutineContext. The caller suspends until it ends and
        // then continues in its own context to store the tokens or handle the failure.
        val result = withContext(ioCoroutineContext) {
            riderApi.refreshAccessToken(ApiAuthenticationToken(refreshToken), loggingParams)
        }
        // Both branches return a Result2: the new access token on success, or the mapped exception
        // on failure. Callers therefore either retry with the token or fail with the same
        // exception types other backend calls produce.
        return when (result) {
            is Result2.Success -> {
                // The pair is taken from the response value in one place, so the stored
                // authentication token and the returned access token come from the same answer.
                val tokens = RefreshedAuthTokens(result.value.accessToken, result.value.authenticationToken)
                // Stored before the token is returned, so a later caller whose token then fails
                // takes the early return above.
                authentication.update(tokens.authenticationToken, tokens.accessToken)
                Result2.Success(tokens.accessToken)
            }
            is Result2.Failure -> {
                // exceptionsMapper turns the raw error into one of the backend exception types
                // matched below. An error that is a Throwable but not an Exception is first
                // wrapped as the cause of a new Exception, so the mapper always receives an
                // Exception.
                val exception = exceptionsMapper.map(result.error as? Exception ?: Exception(result.error))
                // Decides, for each kind of failure, whether to report it and whether to end the
                // session. Sign-out follows only NotAuthorizedException, HTTP errors and
                // unparsable error bodies. A connection failure does neither, so the stored tokens
                // stay and a later call can try the refresh again. The remaining kinds are
                // reported but keep the session.
                when (exception) {
                    // A rejected refresh token ends the session without a report.
                    NotAuthorizedException -> authentication.signOut()

                    is HttpErrorResponse -> {
                        // 403 is an expected rejection and is not reported; the session ends
                        // either way.
                        if (exception.httpCode != 403) {
                            // The report carries the HTTP code and the parsed error object as
                            // text. For example, a 500 answer is reported with code 500 and its
                            // body, while a 403 answer skips this report.
                            errorsDispatcher.reportNonFatal(
                                NonFatalError.WeirdRefreshAccessTokenException(
                                    requestId = requestId,
                                    failureHttpCode = exception.httpCode,
                                    failureDescription = exception.errorObject?.toString()
                                )
                            )
                        }
                        // Runs for every HTTP error code, 403 included, after any report, so a
                        // refresh rejected with any status ends the session.
                        authentication.signOut()
                    }

                    is ErrorBodyParsingException -> {
                        // Follows the same rule as HTTP errors when the error body could not be
                        // parsed. The raw body text goes into the report in place of a parsed
                        // error object.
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
                // The caller receives the mapped exception, never the raw error, whichever branch
                // ran above. A connection failure therefore reaches the caller as
                // BackendConnectionException while the session stays intact.
                Result2.failure(exception)
            }
        }
    }

    // Sign-in (BackendApi): each call runs anonymously through handleAnonymousApiCall, and the rider
    // data mapper turns the answer into the app's value.

    override suspend fun requestPhoneSignInCode(
        countryCode: String,
        phoneNumber: String,
        clientSignature: String,
        loggingParams: LoggingParams,
    ): Result2<String> = handleAnonymousApiCall { api ->
        api.requestPhoneVerification(ApiPhoneVerificationRequest(countryCode, phoneNumber, clientSignature), loggingParams)
    }

    /**
     * Sends the verification token and the code the rider entered together in one request body.
     * The answer becomes a LinkAccountState, the same type the e-mail and single-sign-on routes
     * return.
     */
    override suspend fun verifyPhoneSignInCode(
        verificationToken: String,
        code: String,
        loggingParams: LoggingParams,
    ): Result2<LinkAccountState> = handleAnonymousApiCall { api ->
        api.verifyPhoneCode(ApiPhoneCodeVerificationRequest(verificationToken, code), loggingParams)
    }

    /**
     * Sends the sign-in token together with the e-mail address through the verifyPresence
     * endpoint. The address is passed exactly as given; no format check happens here.
     */
    override suspend fun submitSignInEmail(token: String, email: String, loggingParams: LoggingParams): Result2<LinkAccountState> =
        handleAnonymousApiCall { api ->
            api.verifyPresence(app.backend.apicall.ApiVerifyEmail(token, email), loggingParams)
        }

    /**
     * Activates this device for the account, using the activation source and token. On success the
     * result is VerificationComplete, like verifyEmailSignInToken.
     */
    override suspend fun switchDevice(activationSource: String, token: String, loggingParams: LoggingParams): Result2<VerificationComplete> =
        handleAnonymousApiCall { api ->
            api.activateDevice(ApiDeviceActivationRequest(activationSource, token), loggingParams)
        }

    /**
     * Sends the sign-in token with the chosen verification type. LoggingParams is null here,
     * unlike the sign-in calls that take it from their caller.
     */
    override suspend fun startAccountVerification(signInToken: String, verificationType: String): Result2<LinkAccountVerification> =
        handleAnonymousApiCall { api ->
            api.linkAccount(SignInLinkAccountRequest(signInToken, verificationType), null)
        }

    /**
     * The request has no linking part (null), which is what separates this call from
     * completeSignInLinkingAccount. Only the authentication token of a successful answer is kept;
     * a failure is returned unchanged.
     */
    override suspend fun completeSignInAsNewAccount(signInToken: String): Result2<String> = handleAnonymousApiCall { api ->
        api.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            .let { if (it is Result2.Success) Result2.success(it.value.authenticationToken) else it }
    }

    override suspend fun completeSignInLinkingAccount(
        code: String,
        linkingToken: String,
        verificationType: String,
        signInToken: String,
    ): Result2<String> = handleAnonymousApiCall { api ->
        val linking = SignInCompleteRequest.SignInCompleteLinkAccountVerificationRequest(code, linkingToken, verificationType)
        // The linking verification groups the code, the linking token and its type, so this
        // completion targets an existing account. As with a new account, a success is narrowed to
        // its authentication token.
        api.completeSignIn(SignInCompleteRequest(signInToken, linking), null)
            .let { if (it is Result2.Success) Result2.success(it.value.authenticationToken) else it }
    }

    /**
     * Asks the backend to send a sign-in link to the given address. The String result comes from
     * the answer as mapped by handleAnonymousApiCall.
     */
    override suspend fun requestEmailSignInLink(emailAddress: String, loggingParams: LoggingParams): Result2<String> =
        handleAnonymousApiCall { api ->
            api.requestEmailVerificationLink(ApiEmail(emailAddress), loggingParams)
        }

    /**
     * Checks an e-mail code against the address it was sent to; both go in one body.
     */
    override suspend fun verifyEmailSignInCode(email: String, code: String, loggingParams: LoggingParams): Result2<String> =
        handleAnonymousApiCall { api ->
            api.verifyEmailCode(ApiEmailCodeVerificationRequest(email, code), loggingParams)
        }

    /**
     * Exchanges the code from an e-mail sign-in link and succeeds with VerificationComplete, like
     * switchDevice.
     */
    override suspend fun verifyEmailSignInToken(code: String, loggingParams: LoggingParams): Result2<VerificationComplete> =
        handleAnonymousApiCall { api ->
            api.verifyEmailToken(ApiEmailTokenVerificationRequest(code), loggingParams)
        }

    /**
     * firstLaunch is forwarded as a request value. The answer is a list of sign-in methods, which
     * may be empty.
     */
    override suspend fun fetchSignInOptions(firstLaunch: Boolean): Result2<List<payment2.SignInMethod>> =
        handleAnonymousApiCall { api ->
            api.getSignInOptions(firstLaunch, null)
        }

    /**
     * Forwards the single-sign-on authorization code obtained on the device; the answer is a
     * LinkAccountState like the other sign-in routes.
     */
    override suspend fun signInWithGoogle(authorizationCode: String, loggingParams: LoggingParams): Result2<LinkAccountState> =
        handleAnonymousApiCall { api ->
            api.signInWithGoogle(app.backend.apicall.ApiSingleSignOnAuthorizationCode(authorizationCode), loggingParams)
        }

    /**
     * The ID token is required; refreshToken may be null and is sent as it is.
     */
    override suspend fun signInWithKlarna(idToken: String, refreshToken: String?): Result2<LinkAccountState> =
        handleAnonymousApiCall { api ->
            api.signInWithKlarna(app.backend.apicall.ApiSingleSignOnWithKlarnaRequest(idToken, refreshToken), null)
        }

    /**
     * A successful answer whose steps are null gives an empty list, so callers never see null.
     * Failures pass through unchanged.
     */
    override suspend fun fetchOnboardingSteps(): Result2<List<String>> = handleAnonymousApiCall { api ->
        api.getOnboardingSteps(null).let { if (it is Result2.Success) Result2.success(it.value.steps.orEmpty()) else it }
    }

    /**
     * A present location becomes one text of the form latitude,longitude. For example, 59.3 and
     * 18.1 give "59.3,18.1". No location sends null. Only the updateRequired flag of a success is
     * returned.
     */
    override suspend fun fetchUpdateRequired(location: LocationSample?): Result2<Boolean> = handleAnonymousApiCall { api ->
        api.getUpdateRequired(location?.let { "${it.latitude},${it.longitude}" }, null)
            .let { if (it is Result2.Success) Result2.success(it.value.updateRequired) else it }
    }

    /**
     * The zone at the location, as the rider data mapper makes it of the backend's zone (a ZoneInfo). A signed-out
     * rider asks without a token: deep links (the e-mail sign-in link among them) wait for a zone.
     */
    override suspend fun getZonesForLocation(location: LocationSample): Any? =
        if (authenticationData.getSession() == null) {
            // Sends null in the token position, so the lookup works for a rider with no session.
            handleAnonymousApiCall<Any> { api -> api.getZoneAt(null, "${location.latitude},${location.longitude}", null) }
        } else {
            // With a session, the access token from handleApiCall is sent, and the location uses
            // the same latitude,longitude text as the anonymous branch.
            handleApiCall<ApiZoneResponse, Any> { api, token, _ -> api.getZoneAt(token, "${location.latitude},${location.longitude}", null) }
        }

    /**
     * zoneId may be null and is passed on as it is; typeId is always sent.
     */
    override suspend fun fetchRideModes(zoneId: String?, typeId: String): Result2<app.dorlenex.RideModesLayout> =
        handleApiCall<ApiRideModesPageLayoutResponse, app.dorlenex.RideModesLayout> { api, token, _ -> api.getRideModes(token, zoneId, typeId, null) }

    /**
     * Stores the chosen mode for the zone and vehicle type. The answer has no body to map, so
     * success is Unit.
     */
    override suspend fun updateDorleNex(zoneId: String?, typeId: String, mode: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.updateDorleNex(token, zoneId, typeId, mode, null) }

    /**
     * Reads the zone-areas response body as one text. use closes the body after reading, also when
     * string() throws. A failure is passed on, cast to Result2.Failure.
     */
    override suspend fun fetchParkingZones(zoneId: String): Result2<String>? =
        handleApiCall<String, String> { api, token, _ ->
            api.getZoneAreas(token, zoneId, null)
                .let { if (it is Result2.Success) Result2.success(it.value.use { body -> body.string() }) else it as Result2.Failure }
        }

    override suspend fun fetchParkingOccupancy(zoneId: String, lastUpdated: String?): Result2<Map<String, ParkingOccupancy>> =
        handleApiCall<Map<String, ParkingOccupancy>, Map<String, ParkingOccupancy>> { api, token, _ ->
            api.getParkingOccupancy(token, zoneId, lastUpdated, null).let { result ->
                if (result is Result2.Success) {
                    // A missing occupancy map becomes empty. Each entry keeps its key and copies
                    // capacity and used into the app's type, so an entry with capacity 10 and used
                    // 4 stays 10 and 4.
                    Result2.success(result.value.occupancy.orEmpty().mapValues { (_, it) -> ParkingOccupancy(it.capacity, it.used) })
                } else {
                    result as Result2.Failure
                }
            }
        }

    override suspend fun fetchProfile(): Result2<app.user.Profile> =
        handleApiCall<ApiProfile, app.user.Profile> { api, token, _ -> api.getUserProfile(token, null) }

    /**
     * The new name travels in ApiUserName, and the answer is the updated profile, mapped like
     * fetchProfile's.
     */
    override suspend fun updateProfileName(name: String): Result2<app.user.Profile> =
        handleApiCall<ApiProfile, app.user.Profile> { api, token, _ -> api.updateUserProfile(token, ApiUserName(name), null) }

    /**
     * Fetches the rider's ride count but returns a Boolean. How the count becomes yes or no is
     * decided by the mapping of ApiUserRideCountResponse, not in this method.
     */
    override suspend fun fetchIsExperiencedRider(): Result2<Boolean> =
        handleApiCall<ApiUserRideCountResponse, Boolean> { api, token, _ -> api.getUserRideCount(token, null) }

    /**
     * Takes no arguments: the reward claimed is whichever one the backend holds for this rider.
     */
    override suspend fun claimActivityScoreReward(): Result2<activityscore2.ActivityScoreClaimedRewardResult> =
        handleApiCall<app.backend.apicall.ApiActivityScoreClaimRewardResponse, activityscore2.ActivityScoreClaimedRewardResult> { api, token, _ ->
            api.claimActivityScoreReward(token, null)
        }

    /** The position as the rentals calls send it; a sample without a time is stamped now. */
    private fun LocationSample.toUserPosition() = ApiEdgeGpsPosition(
        latitude = latitude,
        longitude = longitude,
        radialAccuracy = accuracy?.toDouble(),
        timestamp = Instant.ofEpochMilli(time.takeIf { it > 0 } ?: clock.currentTimeMillis()).toString(),
    )

    // Payments (BackendApi): profiles and methods, adding a method, and confirming charges. Each
    // call runs with the rider's access token through handleApiCall.
    override suspend fun fetchPaymentProfiles(zoneId: String?, loggingParams: LoggingParams?): Result2<List<Profile>> =
        handleApiCall<List<ApiPaymentProfile>, List<Profile>> { api, token, _ ->
            // The rider data mapper makes each profile of the list.
            api.getPaymentProfiles(token, zoneId, loggingParams)
                .let { if (it is Result2.Success) Result2.success(it.value.profiles) else it as Result2.Failure }
        }

    /**
     * The profile id and method id travel together in one reference body. profileId is the second
     * parameter here but the first field of the body.
     */
    override suspend fun makeDefaultPaymentMethod(paymentMethodId: String, profileId: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.setDefaultPaymentMethod(token, ApiPaymentMethodReference(profileId, paymentMethodId), null)
        }

    /**
     * Uses the same reference body as makeDefaultPaymentMethod and adds the caller's logging
     * params.
     */
    override suspend fun removePaymentMethod(paymentMethodId: String, profileId: String, loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.deletePaymentMethod(token, ApiPaymentMethodReference(profileId, paymentMethodId), loggingParams)
        }

    /**
     * The add* methods differ only in the type string and in which of profile, nonce and device
     * data they fill. This one sends neither nonce nor device data.
     */
    override suspend fun addBancontact(profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("adyen_bancontact", profileId, null, null))

    override suspend fun addCyrazo(profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("adyen_cyrazo", profileId, null, null))

    /**
     * The nonce and device data fill the third and fourth fields, in that order; swapping the
     * arguments would swap the fields.
     */
    override suspend fun addBraintreeCard(nonce: String, deviceData: String, profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("braintree_card", profileId, nonce, deviceData))

    override suspend fun addBraintreePayPal(nonce: String, deviceData: String, profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("braintree_paypal", profileId, nonce, deviceData))

    /**
     * context is turned into a request value by toQueryParam; a null context sends none.
     */
    override suspend fun fetchAddablePaymentMethods(
        zoneId: String,
        context: app.payment.AvailablePaymentMethodContext?,
    ): Result2<app.payment.PaymentMethodsPageLayoutModel> =
        handleApiCall<PaymentMethodsPageWrapperResponse, app.payment.PaymentMethodsPageLayoutModel> { api, token, _ ->
            api.getAvailablePaymentMethods(token, zoneId, context?.toQueryParam(), null)
        }

    /**
     * Starts a setup for the given zone. The answer's data is what a later addBraintreePayPal call
     * completes with its nonce.
     */
    override suspend fun beginBraintreePayPalSetup(zoneId: String): Result2<payment.BrainTreeInitSetup> =
        handleApiCall<BrainTreeInitSetupResponse, payment.BrainTreeInitSetup> { api, token, _ ->
            api.setupBraintreePayPal(token, zoneId, null)
        }

    override suspend fun beginBraintreeGooglePaySetup(zoneId: String): Result2<payment.BrainTreeGooglePayInitSetupResponse> =
        handleApiCall<ApiBrainTreeGooglePayInitSetupResponse, payment.BrainTreeGooglePayInitSetupResponse> { api, token, _ ->
            api.setupBraintreeGooglePay(token, zoneId, null)
        }

    override suspend fun addBraintreeGooglePay(nonce: String, deviceData: String, profileId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("braintree_googlepay", profileId, nonce, deviceData))

    /**
     * No profile is named. The setup intent id goes in the nonce position, under the same
     * "stripe_card" type that addStripeCard uses.
     */
    override suspend fun completeStripeSetupIntent(setupIntentId: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("stripe_card", null, setupIntentId, null))

    /**
     * Same type as completeStripeSetupIntent, but with a profile, a payment method token in the
     * nonce position, and device data.
     */
    override suspend fun addStripeCard(paymentMethodToken: String, profileId: String, deviceData: String): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("stripe_card", profileId, paymentMethodToken, deviceData))

    /**
     * profileId may be null; the token fills the nonce position, and no device data is sent.
     */
    override suspend fun addKlarna(token: String, profileId: String?): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("klarna", profileId, token, null))

    /**
     * The invite token goes in the nonce position and the company id in a fifth field. No profile
     * and no device data are sent; this is one of only two add* calls that pass the caller's
     * logging params.
     */
    override suspend fun joinBusinessProfile(registration: B2BPaymentRegistrationData, loggingParams: LoggingParams): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("business", null, registration.inviteToken, null, registration.companyId), loggingParams)

    /**
     * Fills the same fifth field with the invite intent id in place of a company id, under the
     * type "business_rider".
     */
    override suspend fun completeBusinessInvitation(inviteIntentId: String, inviteToken: String, loggingParams: LoggingParams): Result2<Unit> =
        addPaymentMethod(ApiAddPaymentMethodRequest("business_rider", null, inviteToken, null, inviteIntentId), loggingParams)

    /**
     * Of the three setup completions, only this one sends a verification code; the other two send
     * the setup id alone.
     */
    override suspend fun completeTwintSetup(paymentSetupId: String, verificationCode: String): Result2<Unit> =
        completePaymentSetup(ApiPaymentSetupCompletion(paymentSetupId, verificationCode))

    override suspend fun completeCyrazoRecurringSetup(paymentSetupId: String): Result2<Unit> =
        completePaymentSetup(ApiPaymentSetupCompletion(paymentSetupId))

    override suspend fun completeMobilePaySetup(paymentSetupId: String): Result2<Unit> =
        completePaymentSetup(ApiPaymentSetupCompletion(paymentSetupId))

    override suspend fun initTwintSetup(zoneId: String): Result2<payment.TwintInitSetup> =
        handleApiCall<TwintSetupResponse, payment.TwintInitSetup> { api, token, _ ->
            // Twint sends the rider back to the app's link for completing a payment setup.
            api.setupTwint(token, TwintSetupRequest(zoneId, "https://open.app.example/complete_paymentmethod_setup?brand=twint"), null)
        }

    /**
     * The zone and the phone number go together in the setup request. The answer is what
     * completePelsanixSetup later refers to by intent id.
     */
    override suspend fun initPelsanixSetup(zoneId: String, phoneNumber: String): Result2<payment.PelsanixInitSetup> =
        handleApiCall<PelsanixSetupResponse, payment.PelsanixInitSetup> { api, token, _ ->
            api.initPelsanixSetup(token, PelsanixSetupRequest(zoneId, phoneNumber), null)
        }

    /**
     * Sends the intent id together with the pin the rider entered; the answer has no body (Unit).
     */
    override suspend fun completePelsanixSetup(intentId: String, userVerificationPin: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.completePelsanixSetup(token, PelsanixCompleteRequest(intentId, userVerificationPin), null)
        }

    /**
     * Sends only the zone; the answer is completed later through completeMobilePaySetup.
     */
    override suspend fun initMobilePaySetup(zoneId: String): Result2<payment.MobilePayInitSetup> =
        handleApiCall<MobilePaySetupResponse, payment.MobilePayInitSetup> { api, token, _ ->
            api.initMobilePaySetup(token, MobilePaySetupRequest(zoneId), null)
        }

    /**
     * Sends only the zone; the answer is completed later through completeCyrazoRecurringSetup.
     */
    override suspend fun initCyrazoRecurringSetup(zoneId: String): Result2<payment.CyrazoRecurringInitSetup> =
        handleApiCall<CyrazoRecurringSetupResponse, payment.CyrazoRecurringInitSetup> { api, token, _ ->
            api.setupCyrazoRecurring(token, CyrazoRecurringSetupRequest(zoneId), null)
        }

    override suspend fun fetchPrimerClientToken(zoneId: String?): Result2<PrimerClientTokenResponse> =
        handleApiCall<PrimerClientTokenResponse, PrimerClientTokenResponse> { api, token, _ -> api.getPrimerClientToken(token, zoneId, null) }

    override suspend fun fetchWalletCredits(): Result2<WalletCredit> =
        handleApiCall<ApiWalletDetails, WalletCredit> { api, token, _ -> api.getCredits(token, null) }

    /**
     * The result pairs the rider's voucher availability with the voucher list, both from one
     * answer.
     */
    override suspend fun fetchVouchers(): Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>> =
        handleApiCall<ApiVouchers, Pair<VoucherFeatureAvailability, List<VoucherInfo>>> { api, token, _ -> api.getVouchers(token, null) }

    /**
     * The code comes first in the body, followed by a zone id that may be null.
     */
    override suspend fun redeemVoucherCode(code: String, zoneId: String?): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.redeemVoucherCode(token, ApiRedeemVoucherRequest(code, zoneId), null) }

    /**
     * Reuses the voucher redeem body for a referral code. Note that zoneId is the first parameter
     * here but the second field of the body.
     */
    override suspend fun redeemReferralCode(zoneId: String, code: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.redeemReferralCode(token, ApiRedeemVoucherRequest(code, zoneId), null) }

    /**
     * A null voucherId is sent as it is, together with isConfirmed.
     */
    override suspend fun selectVoucher(voucherId: String?, isConfirmed: Boolean): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.selectVoucher(token, ApiSelectVoucherRequest(voucherId, isConfirmed), null) }

    /**
     * Shared by the three complete*Setup calls; it sends no logging params.
     */
    private suspend fun completePaymentSetup(request: ApiPaymentSetupCompletion): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.completePaymentSetup(token, request, null) }

    override suspend fun fetchBraintreeClientToken(): Result2<String> =
        handleApiCall<BrainTreeClientTokenResponse, String> { api, token, _ -> api.getBraintreeClientToken(token, null) }

    override suspend fun sendBraintreeDeviceData(deviceData: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.updateBraintreeDeviceData(token, UpdateBraintreeDeviceDataRequest(deviceData), null)
        }

    /**
     * Every add* method funnels into this helper. loggingParams defaults to null; only the two
     * business calls pass their own.
     */
    private suspend fun addPaymentMethod(request: ApiAddPaymentMethodRequest, loggingParams: LoggingParams? = null): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.addPaymentMethod(token, request, loggingParams) }

    /**
     * Confirms charge chargeId under the "DEBT" use case. The sixth field stays null, and the
     * redirect result and verification pin fill the last two fields.
     */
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

    /**
     * Identical to registerAccount except for the "DEPOSIT" use case.
     */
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

    /**
     * Confirms a charge under whatever use case the caller passes, null allowed. Only the nonce is
     * set besides the ids.
     */
    override suspend fun fetchPendingPayments(chargeId: String, requestId: String, nonce: String?, useCase: String?): Result2<Unit> =
        confirmCharge(ApiChargeConfirmRequest(chargeId, useCase, requestId, nonce = nonce))

    /**
     * Named arguments fill nonce, redirect result and payment provider; device data and pin keep
     * the body's defaults.
     */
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

    /**
     * Uses the "DEBT" use case with a payment intent id and the caller's logging params.
     */
    override suspend fun updateBooking(chargeId: String, paymentIntentId: String, requestId: String, loggingParams: LoggingParams): Result2<Unit> =
        confirmCharge(ApiChargeConfirmRequest(chargeId, "DEBT", requestId, paymentIntentId = paymentIntentId), loggingParams)

    /**
     * Same as updateBooking but under "DEPOSIT".
     */
    override suspend fun createBooking(chargeId: String, paymentIntentId: String, requestId: String, loggingParams: LoggingParams): Result2<Unit> =
        confirmCharge(ApiChargeConfirmRequest(chargeId, "DEPOSIT", requestId, paymentIntentId = paymentIntentId), loggingParams)

    /**
     * Uses the pass-purchase use case with a null request id. The device token goes in the device
     * data field and the pin code in the verification pin.
     */
    override suspend fun submitBankDetails(chargeId: String, pinCode: String, paymentDeviceToken: String?): Result2<Unit> =
        confirmCharge(ApiChargeConfirmRequest(chargeId, "VOI_PASS_PURCHASE", null, paymentDeviceToken, verificationPin = pinCode))

    /**
     * paymentMethodId is sent in the payment provider field, together with the payment intent id,
     * under the pass-purchase use case.
     */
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

    /**
     * Every charge confirmation above ends here. Only the caller's logging params, or null,
     * separate one call's logs from another's.
     */
    private suspend fun confirmCharge(request: ApiChargeConfirmRequest, loggingParams: LoggingParams? = null): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.confirmCharge(token, request, loggingParams) }

    /**
     * Reads what the rider owes; the answer is mapped to DebtState.
     */
    override suspend fun fetchAccountInfo(loggingParams: LoggingParams?): Result2<DebtState> =
        handleApiCall<ApiDebtResponse, DebtState> { api, token, _ -> api.getDebt(token, loggingParams) }

    /**
     * Pays the rider's debt. The return URL, device data and request id go in the body, and the
     * answer is a PendingPayment.
     */
    override suspend fun fetchCouponStatus(requestId: String, deviceData: String?, adyenReturnUrl: String): Result2<PendingPayment> =
        handleApiCall<ApiPayDebtResponse, PendingPayment> { api, token, _ ->
            api.payDebt(token, ApiPayDebtRequest(adyenReturnUrl, deviceData, requestId), null)
        }

    /**
     * Buys the ride plan productId in zoneId, sending the request id, device data and return URL
     * with it; the answer is a PendingPayment.
     */
    override suspend fun updateVehicleNote(
        productId: String,
        zoneId: String,
        requestId: String,
        deviceData: String?,
        adyenReturnUrl: String,
    ): Result2<PendingPayment> = handleApiCall<ApiPurchaseRidePlan3DS, PendingPayment> { api, token, _ ->
        api.purchaseRidePlan(token, ApiRidePlanPurchaseRequest(productId, zoneId, requestId, deviceData, adyenReturnUrl), null)
    }

    /**
     * Pre-authorizes payment for the ride rideId in zoneId. The role goes as its enum name in
     * lower case, so a constant named X is sent as "x"; a null role sends null.
     */
    override suspend fun createPaymentIntent(
        zoneId: String,
        rideId: String,
        adyenReturnUrl: String,
        deviceData: String?,
        role: DalriTecRole?,
        loggingParams: LoggingParams,
    ): Result2<PendingPayment> = handleApiCall<app.backend.apicall.ApiPreAuthorizeData, PendingPayment> { api, token, _ ->
        val request = ApiPreAuthorizeRequest(zoneId, rideId, deviceData, role?.name?.lowercase(), adyenReturnUrl)
        api.preAuthorize(token, request, loggingParams)
    }

    // The calls below belong to another version of the backend contract: VoiBackendApi has no
    // endpoint for them and nothing on the app's paths calls them.
    private fun unsupported(call: String): Nothing =
        throw UnsupportedOperationException("$call: no endpoint for it in VoiBackendApi")

    /**
     * The position is sent only when a location is given; otherwise the lock-preparation body
     * carries null.
     */
    override suspend fun prepareVehicleLock(location: LocationSample?, loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.prepareCurrentVehicleLock(token, ApiLockPreparationRequest(location?.toUserPosition()), loggingParams)
        }

    /**
     * Names the vehicle by id and sends the caller's logging params.
     */
    override suspend fun disarmCableLock(vehicleId: String, loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.disarmCableLock(token, vehicleId, loggingParams) }

    /**
     * The current vehicle goes through toVehicle rather than the shared mapping, so its cable lock
     * and helmet fields are read in this class.
     */
    override suspend fun fetchCurrentVehicle(): Result2<Vehicle> = handleApiCall<Vehicle, Vehicle> { api, token, _ ->
        api.getCurrentVehicle(token, null).let { if (it is Result2.Success) Result2.success(it.value.toVehicle()) else it as Result2.Failure }
    }

    // A server-drawn document at [uri] (a path on the backend), decoded by OysterResponseConverter; a
    // body that is no document fails as the mapped OysterDocumentConversionException.
    override suspend fun fetchDocument(uri: String): Result2<ThemedColorHolder> =
        handleApiCall<ThemedColorHolder, ThemedColorHolder> { api, token, _ -> api.getDocument(token, uri.removePrefix("/"), null) }

    /**
     * Returns the plan groups offered in the zone.
     */
    override suspend fun fetchRidePlanGroups(zoneId: String): Result2<List<ride.pass.RidePlanGroup>> =
        handleApiCall<ApiRidePlansWrapper, List<ride.pass.RidePlanGroup>> { api, token, _ -> api.getRidePlanGroups(token, zoneId, null) }

    /**
     * The pass list and detail calls below send no logging params argument.
     */
    override suspend fun fetchPassListPage(zoneId: String): Result2<app.solvaren.model.SolvaRenListLayoutModel> =
        handleApiCall<SolvaRenListPageWrapperV2Response, app.solvaren.model.SolvaRenListLayoutModel> { api, token, _ -> api.getSolvaRenListPage(token, zoneId) }

    override suspend fun fetchPassDetailPage(productId: String, zoneId: String): Result2<app.solvaren.model.SolvaRenDetailLayoutModel> =
        handleApiCall<SolvaRenDetailPageWrapperResponse, app.solvaren.model.SolvaRenDetailLayoutModel> { api, token, _ -> api.getSolvaRenDetailPage(token, productId, zoneId) }

    /**
     * Finds the detail page by the pass's name instead of its product id.
     */
    override suspend fun fetchPassDetailPageByName(name: String, zoneId: String): Result2<app.solvaren.model.SolvaRenDetailLayoutModel> =
        handleApiCall<SolvaRenDetailPageWrapperResponse, app.solvaren.model.SolvaRenDetailLayoutModel> { api, token, _ -> api.findSolvaRenDetailPage(token, name, zoneId) }

    override suspend fun setPaygPricingOption(selectedOption: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.setPaygPricingPreference(token, ApiSetPaygPricingPreferenceRequest(selectedOption)) }

    /**
     * Only the session's id is sent; a null session sends null.
     */
    override suspend fun fetchPassCancellationPage(productId: String, zoneId: String, session: app.payment.ApiSession?): Result2<solvaren.SolvaRenCancellationPage> =
        handleApiCall<SolvaRenCancellationPageWrapperResponse, solvaren.SolvaRenCancellationPage> { api, token, _ -> api.getProductCancellationPage(token, productId, zoneId, session?.id) }

    /**
     * A pass that has just been purchased is refunded. Any other event only stops its renewal.
     */
    override suspend fun cancelPass(productId: String, event: app.subscription.PassKeeperImpl.PassEvent): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.cancelRidePlan(token, ApiCancelRidePlanRequest(productId, if (event is app.subscription.PassKeeperImpl.PassEvent.Purchased) "refund" else "stop_renewal"))
        }

    /**
     * The body holds the stamped position, the microlease flag and the optional vehicle type;
     * bookingId is sent apart from the body.
     */
    override suspend fun unlockVehicleOrFail(
        bookingId: String,
        location: LocationSample,
        microleaseActive: Boolean,
        vehicleType: String?,
    ): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        api.unlockBookedVehicle(token, bookingId, ApiVehicleUnlockRequest(location.toUserPosition(), microleaseActive, vehicleType), null)
    }

    /**
     * The answer is the rental as it stands after pausing, mapped to ActiveRental.
     */
    override suspend fun pauseRide(bookingId: String, location: LocationSample, loggingParams: LoggingParams): Result2<ActiveRental> =
        handleApiCall<app.backend.apicall.ApiRentalResponseWrapper, ActiveRental> { api, token, _ ->
            api.pauseRental(token, bookingId, ApiUserPositionRequest(location.toUserPosition()), loggingParams)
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
        // The partner vehicle is named by operator provider id and vehicle number, together with
        // the zone and the stamped position.
        api.reservePartnerVehicle(token, request, loggingParams)
    }

    /**
     * Mirrors pauseRide and returns the rental after it resumes.
     */
    override suspend fun resumeRide(bookingId: String, location: LocationSample, loggingParams: LoggingParams): Result2<ActiveRental> =
        handleApiCall<app.backend.apicall.ApiRentalResponseWrapper, ActiveRental> { api, token, _ ->
            api.resumeRental(token, bookingId, ApiUserPositionRequest(location.toUserPosition()), loggingParams)
        }

    /**
     * Locks the rider's current vehicle; no vehicle id is sent.
     */
    override suspend fun lockVehicle(loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.lockCurrentVehicle(token, loggingParams) }

    /**
     * Uses the same conversion as fetchCurrentVehicle, for any vehicle id.
     */
    override suspend fun fetchVehicleDetails(vehicleId: String): Result2<Vehicle> = handleApiCall<Vehicle, Vehicle> { api, token, _ ->
        api.getVehicleInfo(token, vehicleId, null).let { if (it is Result2.Success) Result2.success(it.value.toVehicle()) else it as Result2.Failure }
    }

    /**
     * Cancels whatever booking is active, sending no id and no position.
     */
    override suspend fun cancelActiveBooking(): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        api.cancelBooking(token, null)
    }

    /**
     * Unlike cancelActiveBooking, names the booking and sends the stamped position.
     */
    override suspend fun cancelBooking(bookingId: String, location: LocationSample): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        api.cancelBookingById(token, ApiCancelBookingRequest(bookingId, location.toUserPosition()), null)
    }

    /**
     * rentalIds lists the rentals that share the spot; an empty list is sent as it is.
     */
    override suspend fun reserveParkingSpot(parkingSpotId: String, rentalIds: List<String>): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        api.reserveParkingSpot(token, ApiReserveParkingSpotRequest(parkingSpotId, rentalIds))
    }

    override suspend fun releaseParkingSpots(rentalIds: List<String>): Result2<Unit> = handleApiCall<Unit, Unit> { api, token, _ ->
        api.releaseParkingSpots(token, ApiReleaseParkingSpotsRequest(rentalIds))
    }

    /**
     * Prechecks without a zone and without test mode. The answer may hold ride data, a suggested
     * other vehicle, or neither, and it is returned without checking which.
     */
    override suspend fun precheck(
        vehicleId: String,
        location: LocationSample,
        paymentMethod: StartRideRequest.PaymentMethod,
        vehicleType: String?,
        loggingParams: LoggingParams,
        applyPass: Boolean,
    ): Result2<Pair<PrecheckData?, Any?>> =
        precheckVehicle(null, vehicleId, location, paymentMethod, vehicleType, applyPass, false, loggingParams)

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
            is Result2.Success -> answer.value.first?.let { Result2.success(it) }
                ?: Result2.failure(IllegalStateException("the precheck of $vehicleId gave no ride data"))
            is Result2.Failure -> answer
        }

    /**
     * Shared by every precheck variant. The callers differ only in zone, payment method, vehicle
     * type, and the pass and test flags.
     */
    private suspend fun precheckVehicle(
        zoneId: String?,
        vehicleId: String,
        location: LocationSample,
        paymentMethod: StartRideRequest.PaymentMethod?,
        vehicleType: String?,
        applyPass: Boolean,
        testMode: Boolean,
        loggingParams: LoggingParams?,
    ): Result2<Pair<PrecheckData?, PreCheckVehicleSuggestion?>> =
        handleApiCall<ApiPreCheckV2Response, Pair<PrecheckData?, PreCheckVehicleSuggestion?>> { api, token, _ ->
            val (paymentType, paymentId) = when (paymentMethod) {
                is StartRideRequest.PaymentMethod.Pass -> "pass" to paymentMethod.id
                is StartRideRequest.PaymentMethod.Method -> "payment_method" to paymentMethod.id
                // No payment method named leaves both the type and the id null.
                null -> null to null
            }
            // The arguments follow the request's constructor order: zone, vehicle, position,
            // payment type and id, vehicle type, then the pass and test flags.
            val request = ApiVehiclePrecheckRequest(
                zoneId, vehicleId, location.toUserPosition(), paymentType, paymentId, vehicleType, applyPass, testMode,
            )
            // The answer pairs optional ride data with an optional vehicle suggestion.
            api.precheckVehicle(token, request, loggingParams)
        }

    /**
     * A vehicle the backend describes; its lock and helmet read as [vehicleOf] tells. (The rider
     * data mapper reads the helmet lock only while the local helmet lock feature is on, and the
     * helmet unlock screen needs it, so these calls keep their own reading.)
     */
    private fun ApiCurrentVehicle.toVehicle() = vehicleOf(
        id, shortId, type, zoneId, location, lock, battery, batteryRange, isRebalanced, "ApiCurrentVehicle",
        hasCableLock = peripheral?.cableLock != null,
        helmetStatus = peripheral?.helmet?.status,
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
    ) = Vehicle(
        id = id,
        type = when (category.lowercase()) {
            "scooter" -> VehicleType.SCOOTER
            "ebike", "bike" -> VehicleType.EBIKE
            else -> VehicleType.UNSUPPORTED.also {
                // The report carries the vehicle's short name and the category received. For
                // example, category "moped" on short name AB12 gives UNSUPPORTED and one report.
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
    )

    /**
     * Builds the request from the ride code and the binding source's analytics name, together with
     * the two flags.
     */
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
        // The answer names no zone: the vehicle stands in the zone the precheck asked about (as at a marker).
        return handleApiCall<ApiPrecheckResponse, PrecheckData> { api, token, _ -> api.precheckRide(token, request, null) }
            .map { it.copy(vehicle = it.vehicle.copy(zoneId = zoneId)) }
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
        // The marker is named by its coordinates, zoom level and layer; paymentToken may be null.
        val request = ApiMarkerPrecheckRequest(zoneId, latitude, longitude, zoomLevel, layerName, location.toUserPosition(), block, paymentToken)
        // The answer names no zone: the vehicle stands in the zone the precheck asked about.
        return handleApiCall<ApiPrecheckResponse, PrecheckData> { api, token, _ -> api.precheckAtMarker(token, request, null) }
            .map { it.copy(vehicle = it.vehicle.copy(zoneId = zoneId)) }
    }

    /**
     * Reserves with the price promise token and a precheck id, and returns the reserved rental.
     */
    override suspend fun reserveRental(
        vehicleId: String,
        pricePromiseToken: String,
        precheckId: String,
        location: LocationSample,
    ): Result2<ActiveRental> = handleApiCall<app.backend.apicall.ApiRentalResponseWrapper, ActiveRental> { api, token, _ ->
        api.reserveRental(token, ApiReserveRentalRequest(vehicleId, pricePromiseToken, precheckId, location.toUserPosition()), null)
    }

    /**
     * Starts a rental; bookingId and parkingSpotId travel outside the body and may be null.
     */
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
    ): Result2<Pair<ActiveRental?, PendingPayment?>> {
        // Every flag is sent exactly as the caller decided. deviceDataToken and adyenReturnUrl
        // ride along in the body.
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
        // The rider data mapper makes a ride session and the deposit of the answer; the start's
        // callers take the session's rental.
        val answer = handleApiCall<app.backend.apicall.ApiFastRideStartResponseWrapper, Pair<ride.RideSession?, PendingPayment?>> { api, token, _ ->
            api.startRental(token, bookingId, parkingSpotId, request, null)
        }
        // A success with a null session still succeeds, with a null rental and the pending payment
        // as received. A failure is passed on unchanged.
        return when (answer) {
            is Result2.Success -> Result2.success(answer.value.first?.activeRental to answer.value.second)
            is Result2.Failure -> answer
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
        // The two VPS fields are always null here; only the two lift flags come from the caller.
        api.endRental(token, rentalId, ApiEndRentalRequest(location.toUserPosition(), parkingParams), null)
    }

    override suspend fun findVehicle(vehicleId: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.findVehicle(token, vehicleId, null) }

    /**
     * The CoordinatesCall object makes the request itself. Its result is cast to the response type
     * that handleApiCall then maps.
     */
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

    /**
     * description may be null; the zone goes in the body and the vehicle id separately.
     */
    override suspend fun reportVehicle(vehicleId: String, zoneId: String, description: String?): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ ->
            api.reportVehicle(token, vehicleId, ApiVehicleReportRequest(zoneId, description), null)
        }

    /**
     * zoneId may be null.
     */
    override suspend fun fetchActivityScore(zoneId: String?): Result2<ActivityScoreUserScoreResult> =
        handleApiCall<ApiActivityScoreUserScoreResponse, ActivityScoreUserScoreResult> { api, token, _ -> api.getActivityScore(token, zoneId, null) }

    override suspend fun fetchUserLoyalty(): Result2<ApiUserLoyalty> =
        handleApiCall<ApiUserLoyalty, ApiUserLoyalty> { api, token, _ ->
            api.getUserLoyalty(token, null)
        }

    override suspend fun fetchRideParkingAssessment(rideId: String): Result2<app.receipts.ReceiptsParkingAssessmentResult> =
        handleApiCall<app.backend.apicall.ApiActivityScoreParkingAssessmentResponse, app.receipts.ReceiptsParkingAssessmentResult> { api, token, _ ->
            api.getParkingAssessment(token, rideId, null)
        }

    /**
     * Sends no ids or position.
     */
    override suspend fun emergencyPark(): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.emergencyPark(token, null) }

    override suspend fun fetchShareTripLink(rideId: String): Result2<ApiRideShareLink> =
        handleApiCall<ApiRideShareLink, ApiRideShareLink> { api, token, _ -> api.getRideShareLink(token, rideId, null) }

    /**
     * Returns the SOS state of the ride, unmapped.
     */
    override suspend fun fetchTalviViaLocation(rideId: String): Result2<app.backend.apicall.ApiTalviViaLocationResponse> =
        handleApiCall<app.backend.apicall.ApiTalviViaLocationResponse, app.backend.apicall.ApiTalviViaLocationResponse> { api, token, _ ->
            api.getSosState(token, rideId, null)
        }

    /**
     * paymentProfileType and offset may be null. Two trailing values are always sent as null.
     */
    override suspend fun getRidesHistory(paymentProfileType: String?, offset: Int?): Result2<ride.RidesHistoryPage> =
        handleApiCall<ApiRidesHistoryPage, ride.RidesHistoryPage> { api, token, _ ->
            api.getRidesHistory(token, paymentProfileType, offset, null, null)
        }

    override suspend fun fetchScannerPricing(zoneId: String): Result2<app.camera3.ScannerPricingLayout> =
        handleApiCall<ScannerPricingLayoutResponse, app.camera3.ScannerPricingLayout> { api, token, _ ->
            api.getScannerPricingLayout(token, zoneId, null)
        }

    override suspend fun getSolvaRenReceipts(): Result2<List<app.receipts.SolvaRenReceipt>> =
        handleApiCall<ApiSolvaRenPurchaseHistory, List<app.receipts.SolvaRenReceipt>> { api, token, _ ->
            api.getSolvaRenReceipts(token, null)
        }

    override suspend fun getReceiptDetail(receiptId: String, source: String): Result2<app.receipts.PaymentReceiptDetailLayoutModel> =
        handleApiCall<ReceiptDetailWrapperResponse, app.receipts.PaymentReceiptDetailLayoutModel> { api, token, _ ->
            api.getReceiptDetail(token, receiptId, source, null)
        }

    /**
     * The zone travels in a request body rather than as a separate value.
     */
    override suspend fun fetchPrecheckToken(zoneId: String): Result2<precheck.PrecheckToken> =
        handleApiCall<app.backend.apicall.ApiGetPrecheckTokenResponse, precheck.PrecheckToken> { api, token, _ ->
            api.getPrecheckToken(token, app.backend.apicall.PrecheckTokenRequest(zoneId), null)
        }

    /**
     * AnalyticsTrackedCall makes the request with the zone, the promise token and the logging
     * params; its result is cast before mapping.
     */
    override suspend fun fetchPreRideReservation(zoneId: String, pricePromiseToken: String, loggingParams: LoggingParams): Result2<io.bratavo.voi.ride.PreRideReservation> =
        handleApiCall<ApiPreRideReservation, io.bratavo.voi.ride.PreRideReservation> { api, token, device ->
            app.backend.apicall.AnalyticsTrackedCall(zoneId, pricePromiseToken, loggingParams)(api, token, device) as Result2<ApiPreRideReservation>
        }

    /**
     * Returns the zone's prerequisite status for starting a ride.
     */
    override suspend fun fetchRidePrerequisites(zoneId: String): Result2<app.ui.callbacks.RidePrerequisitesStatus> =
        handleApiCall<ApiRidePrerequisitesStatus, app.ui.callbacks.RidePrerequisitesStatus> { api, token, _ ->
            api.getRidePrerequisites(token, zoneId, null)
        }

    override suspend fun fetchActivityScoreConfiguration(zoneId: String): Result2<ActivityScoreConfigurationResult> =
        handleApiCall<ApiActivityScoreConfigurationResponse, ActivityScoreConfigurationResult> { api, token, _ ->
            api.getActivityScoreConfiguration(token, zoneId, null)
        }

    override suspend fun getRideReceipt(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("getRideReceipt")

    override suspend fun getVoucherDetails(id: String): Any? = unsupported("getVoucherDetails")

    /**
     * Exchanges a token intent for a payment setup result in zoneId.
     */
    override suspend fun exchangeJalriViaToken(tokenIntentId: String, zoneId: String): Result2<payment.PaymentSetupResult> =
        handleApiCall<JalriViaExchangeTokenResponse, payment.PaymentSetupResult> { api, token, _ ->
            api.exchangeJalriViaToken(token, JalriViaExchangeTokenRequest(tokenIntentId, zoneId), null)
        }

    override suspend fun getRideOptions(id: String, location: LocationSample, filter: RideFilter): Any? = unsupported("getRideOptions")

    override suspend fun deletePaymentMethod(id: String): Any? = unsupported("deletePaymentMethod")

    override suspend fun submitCheckout(
        body: CheckoutRequest.Body,
        id: String,
        secondId: String,
        loggingParams: LoggingParams,
    ): Any? = unsupported("submitCheckout")

    override suspend fun getUserProfile(): Any? = unsupported("getUserProfile")

    /**
     * handleApiCall gets a prepared request object here instead of a lambda, with the session id
     * and timestamp carried inside it.
     */
    override suspend fun fetchParkingPhotoUploadUrl(timestamp: Long, sessionId: String): Result2<Pair<java.net.URL, String>> =
        handleApiCall<Any?, Pair<java.net.URL, String>>(app.backend.apicall.AccessTokenBoundRequest(sessionId, timestamp))

    /**
     * ApiRequestFunction makes the request; its result is cast to ApiDorleNexConfigInfo before
     * mapping.
     */
    override suspend fun getDorleNexConfig(zoneId: String, loggingParams: LoggingParams?): Result2<app.dorlenex.DorleNexConfig> =
        handleApiCall<ApiDorleNexConfigInfo, app.dorlenex.DorleNexConfig> { api, token, email ->
            @Suppress("UNCHECKED_CAST")
            app.backend.apicall.ApiRequestFunction(zoneId, kind = 1)(api, token, email) as Result2<ApiDorleNexConfigInfo>
        }

    /**
     * The action status is sent as its enum name.
     */
    override suspend fun setDorleNexConfig(dorleNex: app.dorlenex.ActionStatus): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.setDorleNexConfig(token, dorleNex.name, null) }

    /**
     * Returns whether real-time parking photo assessment is on for this ride in this zone.
     */
    override suspend fun checkRemoteParkingAssessment(zoneId: String, rideId: String, loggingParams: LoggingParams?): Result2<Boolean> =
        handleApiCall<ApiCheckIfRealtimeParkingPhotoAssessmentEnabledResponse, Boolean> { api, token, _ ->
            api.checkIfRealtimeParkingPhotoAssessmentEnabled(token, zoneId, rideId, loggingParams)
        }

    /**
     * photoRef names an uploaded photo; zoneId may be null.
     */
    override suspend fun fetchParkingPhotoDecision(
        photoRef: String,
        rideId: String,
        zoneId: String?,
    ): Result2<io.bratavo.voi.photocapture.ParkingAppraiser.AssessmentResult> =
        handleApiCall<ApiRealtimePhotoUploadDecisionResponse, io.bratavo.voi.photocapture.ParkingAppraiser.AssessmentResult> { api, token, _ ->
            api.checkForDecisionOfRealtimeParkingAssessment(
                token, app.backend.apicall.ApiCheckForDecisionOfRealtimeParkingAssessment(photoRef, rideId, zoneId), null,
            )
        }

    override suspend fun cancelReservation(id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("cancelReservation")

    override suspend fun getZoneInfo(id: String): Any? = unsupported("getZoneInfo")

    override suspend fun fetchSustainabilityData(): Result2<impact.ui.SustainabilityData> =
        handleApiCall<ApiSustainabilityData, impact.ui.SustainabilityData> { api, token, _ ->
            api.getSustainability(token, null)
        }

    /**
     * Only the link text of a success is kept; a failure is passed on, cast to Result2.Failure.
     */
    override suspend fun fetchReferralLink(): Result2<String> =
        handleApiCall<String, String> { api, token, _ ->
            api.getReferralLink(token, null).let { if (it is Result2.Success) Result2.success(it.value.link) else it as Result2.Failure }
        }

    override suspend fun getSignInOptions(id: String): Any? = unsupported("getSignInOptions")

    override suspend fun updateUserName(id: String, secondId: String, thirdId: String): Any? = unsupported("updateUserName")

    override suspend fun getParkingSpots(id: String, secondId: String): Any? = unsupported("getParkingSpots")

    override suspend fun startDalriTecForVehicle(id: String, location: LocationSample, loggingParams: LoggingParams): Any? = unsupported("startDalriTecForVehicle")

    override suspend fun getPassDetails(id: String): Any? = unsupported("getPassDetails")

    override suspend fun getPaymentMethods(id: String): Any? = unsupported("getPaymentMethods")

    override suspend fun addBusinessAccount(id: String, secondId: String): Any? = unsupported("addBusinessAccount")

    /**
     * The group ride's start-ride precheck of the vehicle with code [vehicleCode] in zone [zoneId] (none
     * named: the vehicle's own), paid with a pass when [applyPass]: the vehicle's ride data.
     */
    override suspend fun startRide(
        zoneId: String,
        vehicleCode: String,
        location: LocationSample,
        source: BindingAttempt.BindingSource,
        flag: Boolean,
        applyPass: Boolean,
        loggingParams: LoggingParams?,
    ): Any? =
        when (val answer = precheckVehicle(zoneId.ifEmpty { null }, vehicleCode, location, null, null, applyPass, false, loggingParams)) {
            is Result2.Success -> answer.value.first?.let { Result2.success(it) }
                ?: Result2.failure(IllegalStateException("the precheck of $vehicleCode gave no ride data"))
            is Result2.Failure -> answer
        }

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

    /** E-mails the receipt [receiptId] as a PDF; [source] is the list it was opened from. */
    override suspend fun sendReceipt(receiptId: String, source: String): Any? =
        handleApiCall<Unit, Unit> { api, token, _ -> api.emailReceipt(token, receiptId, source, null) }

    /**
     * AccessTokenCall makes the request, and its result is cast to ApiReferralInfoWrapper before
     * mapping.
     */
    override suspend fun fetchFreeRideOffers(zoneId: String): Result2<app.obvador.compose.ReferralInfo> =
        handleApiCall<ApiReferralInfoWrapper, app.obvador.compose.ReferralInfo> { api, token, email ->
            @Suppress("UNCHECKED_CAST")
            app.backend.apicall.AccessTokenCall(zoneId, kind = 0)(api, token, email) as Result2<ApiReferralInfoWrapper>
        }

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
        handleApiCall<ApiPrioritizedContentCard, app.contentcard.ContentCardState> { api, token, _ ->
            api.getPrioritizedContentCard(token, zoneId, null)
        }

    override suspend fun getTermsOfService(id: String): Any? = unsupported("getTermsOfService")

    override suspend fun claimVoucher(id: String, secondId: String, claim: VoucherClaim): Any? = unsupported("claimVoucher")

    override suspend fun getRideModes(loggingParams: LoggingParams): Any? = unsupported("getRideModes")

    override suspend fun getObvaDor(id: String): Any? = unsupported("getObvaDor")

    override suspend fun getReceipt(id: String): Any? = unsupported("getReceipt")

    override suspend fun checkCableLocked(id: String, location: LocationSample, loggingParams: LoggingParams): Any? = unsupported("checkCableLocked")

    override suspend fun getCityInfo(id: String): Any? = unsupported("getCityInfo")

    /** Starts the ride of vehicle [vehicleCode], prechecked for the rider's group with the price promise [pricePromise]. */
    override suspend fun startDalriTec(
        vehicleCode: String,
        location: LocationSample,
        pricePromise: String,
        source: BindingAttempt.BindingSource,
        loggingParams: LoggingParams,
        autoJoin: Boolean?,
    ): Any? =
        handleApiCall<app.backend.apicall.ApiGroupStartResponse, Unit> { api, token, _ ->
            val request = app.backend.apicall.GroupStartRequest(with(VoiRiderDataMapper) { location.toGeoLocation() }, pricePromise, source.analyticsName(), autoJoin)
            // The location becomes the backend's geo form through VoiRiderDataMapper. autoJoin may
            // be null and is sent as it is; vehicleCode is sent apart from the body.
            api.startDalriTec(token, vehicleCode, request, loggingParams)
        }

    override suspend fun addPaymentCard(id: String, secondId: String, thirdId: String, fourthId: String, fifthId: String): Any? = unsupported("addPaymentCard")

    override suspend fun getPrerideConfig(location: LocationSample, id: String, secondId: String, loggingParams: LoggingParams): Any? = unsupported("getPrerideConfig")

    override suspend fun signOut(id: String): Any? = unsupported("signOut")

    override suspend fun getCurrentVehicle(loggingParams: LoggingParams): Any? = unsupported("getCurrentVehicle")

    override suspend fun selectDorleNex(id: String, loggingParams: LoggingParams): Any? = unsupported("selectDorleNex")

    /** Whether the cable lock of the vehicle [vehicleId] is locked (a Result2<Boolean>). */
    override suspend fun fetchVehicleStatus(vehicleId: String, loggingParams: LoggingParams): Any? =
        handleApiCall<ApiCableLockState, Boolean> { api, token, _ -> api.getCableLockState(token, vehicleId, loggingParams) }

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

    /**
     * rideId may be null, so a report can be filed without naming a ride.
     */
    override suspend fun submitAccidentReport(rideId: String?, description: String): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.submitAccidentReport(token, app.backend.apicall.ApiAccidentReport(rideId, description), null) }

    /**
     * Asks the backend to delete the account. No stored token is touched in this method.
     */
    override suspend fun deleteAccount(loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.deleteAccount(token, loggingParams) }

    /**
     * Ends the session on the backend only; the stored tokens are left alone here, as in
     * deleteAccount.
     */
    override suspend fun logout(loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.logout(token, loggingParams) }

    /**
     * Fetches quiz quizId in the given language.
     */
    override suspend fun fetchObneVel(quizId: String, language: String, loggingParams: LoggingParams): Result2<obnevel.ObneVel> =
        handleApiCall<ApiObneVel, obnevel.ObneVel> { api, token, _ -> api.getObneVel(token, quizId, language, loggingParams) }

    /**
     * Marks the quiz as completed for the zone.
     */
    override suspend fun completeQuiz(zoneId: String, quizId: String, loggingParams: LoggingParams): Result2<Unit> =
        handleApiCall<Unit, Unit> { api, token, _ -> api.completeObneVel(token, app.backend.apicall.ApiObneVelCompletion(zoneId, quizId), loggingParams) }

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

    /** Ends all rides of the rider's group: the parking photo the end asks for (a ride's error fails it, naming the vehicle). */
    override suspend fun dalriTecPrecheck(location: LocationSample, loggingParams: LoggingParams): Any? =
        handleApiCall<app.backend.apicall.ApiGroupEndAllResponse, ride.DalriTecEndPhotoData> { api, token, _ ->
            val userLocation = app.backend.apicall.ApiLocationV2(location.latitude, location.longitude, (location.accuracy ?: 0f).roundToInt(), location.time)
            // A missing accuracy counts as 0, and any accuracy is rounded to a whole number, so
            // 7.6 becomes 8. The time goes as the sample has it, 0 included; unlike
            // toUserPosition, nothing is stamped here.
            api.endAllGroup(token, app.backend.apicall.ApiGroupEndAllRequest(location = userLocation), loggingParams)
        }

    /** Checks the vehicle [vehicleId] for a ride from [location], with no payment method named (the rider's default pays). */
    override suspend fun precheckVehicle(vehicleId: String, location: LocationSample, loggingParams: LoggingParams): Any? =
        when (val answer = precheckVehicle(null, vehicleId, location, null, null, false, false, loggingParams)) {
            is Result2.Success -> answer.value.first?.let { Result2.success(it) }
                ?: Result2.failure(IllegalStateException("the precheck of $vehicleId gave no ride data"))
            is Result2.Failure -> answer
        }

    override suspend fun deletePaymentCard(id: String, secondId: String): Any? = unsupported("deletePaymentCard")

    override suspend fun confirmEmailChange(id: String, secondId: String): Any? = unsupported("confirmEmailChange")

    /**
     * The vehicles of zone [zoneId] riders may take ([vehicleIds] narrows them; empty keeps all), scooters
     * and e-bikes apart. Each group's price promise token gives its vehicles' prices; a vehicle of
     * another type is left out.
     */
    override suspend fun getVehiclesInZone(zoneId: String, vehicleIds: List<*>): Any? =
        handleApiCall<ApiMapVehicleGroupsInfo, VehiclesByType> { api, token, _ ->
            api.getZoneVehicles(token, zoneId, vehicleIds.takeIf { it.isNotEmpty() }?.joinToString(","), null)
        }

    /**
     * Returns the client secret of a card setup, which completeStripeSetupIntent later names by
     * its intent id.
     */
    override suspend fun prepareStripeSetupIntent(): Result2<String> =
        handleApiCall<ApiStripeSetupClientSecret, String> { api, token, _ -> api.setupStripeCard(token, null) }

    override suspend fun getWalletVouchers(id: String, flag: Boolean): Any? = unsupported("getWalletVouchers")

    override suspend fun getSignUpConfig(): Any? = unsupported("getSignUpConfig")

    override suspend fun getSubscriptionList(id: String): Any? = unsupported("getSubscriptionList")

    override suspend fun payPendingPayment(id: String, secondId: String, thirdId: String, fourthId: String): Any? = unsupported("payPendingPayment")

    override suspend fun getVehicleByCode(id: String, location: LocationSample): Any? = unsupported("getVehicleByCode")

    override suspend fun requestVehicleAlarm(id: String, loggingParams: LoggingParams): Any? = unsupported("requestVehicleAlarm")

    override suspend fun completeSignIn(id: String, secondId: String): Any? = unsupported("completeSignIn")

    /**
     * handleApiCall gets the request object directly, with the position, vehicle, promise token
     * and zone carried inside it.
     */
    override suspend fun reserveVehicle(at: LocationSample, vehicleId: String, zoneId: String, promiseToken: String): Result2<ride.BookingSession> =
        handleApiCall<ApiStartBookingResponse, ride.BookingSession>(app.backend.apicall.ApiCallWithLocation(at, vehicleId, promiseToken, zoneId))

    override suspend fun finishRide(
        id: String,
        location: LocationSample,
        flag: Boolean,
        secondFlag: Boolean,
        secondId: String,
        thirdId: String,
        loggingParams: LoggingParams,
    ): Any? =
        // The session ended is the rider's own: [id] travels in no field. The flags lift the soft
        // parking mandate and the parking restrictions; secondId and thirdId are the VPS role and status.
        handleApiCall<ApiEndRideDetailsWrapper, ride.ReceiptNavigator> { api, token, _ ->
            val request = app.backend.apicall.ApiEndRideRequest(
                with(VoiRiderDataMapper) { location.toGeoLocation() }, flag, secondFlag, secondId, thirdId,
            )
            // The answer is mapped to a ride.ReceiptNavigator.
            api.endRideSession(token, request, loggingParams)
        }

    override suspend fun getPassInfo(id: String, secondId: String, thirdId: String): Any? = unsupported("getPassInfo")

    override suspend fun getVehiclePrice(id: String, loggingParams: LoggingParams): Any? = unsupported("getVehiclePrice")

    override suspend fun joinDalriTec(id: String, loggingParams: LoggingParams): Any? = unsupported("joinDalriTec")

    override suspend fun updatePhoneNumber(id: String, secondId: String, thirdId: String): Any? = unsupported("updatePhoneNumber")

    /** Prechecks the vehicle with code [vehicleCode] for the rider's group ride: its data, or another vehicle suggested. */
    override suspend fun addDalriTecMember(
        vehicleCode: String,
        location: LocationSample,
        source: BindingAttempt.BindingSource,
        loggingParams: LoggingParams,
    ): Any? =
        handleApiCall<ApiGroupPreCheckV2Response, Pair<ride.GroupPreCheckData?, PreCheckVehicleSuggestion?>>(
            app.backend.apicall.PrecheckRequestCall(vehicleCode, source, this, location, loggingParams)
        )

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

    /**
     * Each identity call names only the zone; the returned token or configuration differs per
     * verification provider.
     */
    override suspend fun getIdentityConfig(zoneId: String): Result2<identityverification.UserIdentityVerificationConfig> =
        handleApiCall<ApiUserIdentityVerificationConfig, identityverification.UserIdentityVerificationConfig> { api, token, _ -> api.getIdentityVerificationConfig(token, zoneId, null) }

    override suspend fun getIncodeToken(zoneId: String): Result2<identityverification.IncodeVerificationToken> =
        handleApiCall<ApiIncodeVerificationToken, identityverification.IncodeVerificationToken> { api, token, _ -> api.getIncodeToken(token, zoneId, null) }

    override suspend fun getIxsafenToken(zoneId: String): Result2<identityverification.IxsafenConfigurationModel> =
        handleApiCall<ApiIxsafenVerificationToken, identityverification.IxsafenConfigurationModel> { api, token, _ -> api.getIxsafenToken(token, zoneId, null) }

    override suspend fun getPersonaInquiry(zoneId: String): Result2<identityverification.PersonaInquiryToken> =
        handleApiCall<ApiPersonaInquiryToken, identityverification.PersonaInquiryToken> { api, token, _ -> api.getPersonaInquiry(token, zoneId, null) }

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
        source: BindingAttempt.BindingSource,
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

    /**
     * Uses the same answer type as beginBraintreePayPalSetup, for a card.
     */
    override suspend fun beginBraintreeCardSetup(zoneId: String): Result2<payment.BrainTreeInitSetup> =
        handleApiCall<BrainTreeInitSetupResponse, payment.BrainTreeInitSetup> { api, token, _ -> api.setupBraintreeCard(token, zoneId, null) }

    /**
     * Sends the nonce and returns the configuration used for card verification.
     */
    override suspend fun fetchBraintreeCardinalConfig(nonce: String): Result2<payment.BrainTreeCardinalConfiguration> =
        handleApiCall<BrainTreeCardinalConfigurationResponse, payment.BrainTreeCardinalConfiguration> { api, token, _ ->
            api.getBraintreeCardinalConfig(token, nonce, null)
        }

    /** The session of the ride [rideId] ([secondId] names the same ride), as the mapper makes it (a ride.RideSession). */
    override suspend fun getRideSession(rideId: String, secondId: String, loggingParams: LoggingParams): Any? =
        handleApiCall<ApiRideSessionV3, ride.RideSession> { api, token, _ -> api.getRideSession(token, rideId, loggingParams) }

    override suspend fun deleteBusinessAccount(id: String): Any? = unsupported("deleteBusinessAccount")

    override suspend fun getPassOffer(id: String, secondId: String): Any? = unsupported("getPassOffer")

    override suspend fun signInWithToken(id: String): Any? = unsupported("signInWithToken")

    override suspend fun getRideTracking(id: String): Any? = unsupported("getRideTracking")


    companion object {

        /**
         * The HTTP client over [baseUrl] (see [BackendEndpoint]) reading and writing bodies with
         * [converterFactory] (its Gson keeps a [app.backend.apicall.JsonAsStringResponse] field's JSON as text): every
         * response's Date header feeds [serverTimeSync].
         */
        fun createApi(
            baseUrl: String,
            serverTimeSync: ServerTimeSync,
            converterFactory: Converter.Factory = GsonMoshiConverterFactory(GsonConverterFactory(com.google.gson.GsonBuilder().registerTypeAdapter(app.backend.apicall.JsonAsStringResponse::class.java, app.backend.apicall.JsonAsStringDeserializer()).create()), MoshiConverterFactory.create()),
            logger: ApiCallLogger? = null,
            errorHandler: ApiRequestErrorHandler? = null,
        ): VoiBackendApi {
            // The interceptor is a network interceptor, so it runs on responses read from the
            // network. It reads the Date header and returns the response untouched.
            val client = OkHttpClient.Builder()
                .addNetworkInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    // getDate gives null when the header is missing or cannot be parsed, and such
                    // responses are skipped. The Date header has one-second precision, so the time
                    // passed on is always a whole second in milliseconds.
                    response.headers.getDate("Date")?.let { serverTimeSync.onServerTime(it.time) }
                    response
                }
                .build()
            // ResultCallAdapterFactory adapts the interface's calls and receives the logger and
            // the error handler, both of which may be null. The converter factory reads and writes
            // the bodies.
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
