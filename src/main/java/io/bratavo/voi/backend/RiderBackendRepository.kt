/*
 * Adapts the backend interface to a Retrofit service. Each override picks one endpoint on
 * voiRiderRetrofitApi and hands the resulting Call to the exception mapper, which returns the
 * outcome as a Result2. Two private helpers carry that path, apiCall and apiCallAllowingEmptyBody;
 * they differ only in whether a success may carry a null value. Some overrides reshape their
 * inputs first: they convert a UserLocation through sessionStore, add deviceInfo or hash values.
 * Others reshape the result afterwards, replacing null with a default or a particular failure with
 * a flag. A separate private token refresh path reuses a newer stored token when one exists,
 * otherwise calls the refresh endpoint on ioCoroutineContext, stores the new tokens on success and
 * signs the user out on authorization failures.
 */
package io.bratavo.voi.backend

import api.NetworkStateKeeper
import api.PaymentRequestDetails
import api.RequestExtras
import app.AppInfo
import app.DeviceInfo
import auth.AuthenticationDataStore
import auth.AuthenticationStore
import errors.ErrorReporter
import app.feature.config.FeatureRegistry
import forms.FormData
import forms.FormDetails
import geo.Coordinates
import identity.IdentityCheck
import inject.FeaturesProvider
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
import io.bratavo.voi.pendingPayments.PaymentOutcome
import io.bratavo.voi.ride.RideConfig
import java.security.MessageDigest
import java.util.UUID
import app.navigation2.JwtHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import location.LocationProvider
import location.UserLocation
import app.network.callbacks.Logger2
import network.ApiAttemptLogging
import apicall.ExceptionMapper
import offers.Offer
import photos.PhotoUpload
import plans.PlanRequest
import plans.PlanUpdate
import reports.ReportInput
import app.result.Result2
import retrofit2.Call
import rides.RideOptions
import subscription.NoSubscription
import subscription.SubscriptionStatus
import sync.ServerTimeSync
import app.ui.text.Clock

/**
 * The three coroutine contexts divide the work. uiCoroutineContext wraps every call made through
 * the two helpers, ioCoroutineContext wraps the token refresh request, and
 * computationCoroutineContext wraps the hashing in verifyWithProof. The remaining constructor
 * properties are reached through those paths, and none of the shown code reassigns them.
 */
class RiderBackendRepository(
    val voiRiderRetrofitApi: VoiRiderRetrofitApi,
    val sessionStore: VoiRiderDataMapper,
    val retrofitExceptionsMapper: ExceptionMapper,
    val authentication: AuthenticationStore,
    val authenticationData: AuthenticationDataStore,
    val networkStateKeeper: NetworkStateKeeper,
    val deviceInfo: DeviceInfo,
    val appInfo: AppInfo,
    val errorsDispatcher: ErrorReporter,
    val clock: Clock,
    val serverTimeSync: ServerTimeSync,
    val jwtHelper: JwtHelper,
    val featuresRegistry: FeaturesProvider<FeatureRegistry>,
    val logDispatcher: Logger2,
    val locationProvider: LocationProvider,
    val uiCoroutineContext: CoroutineContext,
    val ioCoroutineContext: CoroutineContext,
    val computationCoroutineContext: CoroutineContext,
) : BackendApi {

    val lock = Mutex()

    /**
     * Pairs an access token with an authentication token as two plain strings.
     */
    data class RefreshedAuthTokens(val accessToken: String, val authenticationToken: String)

    /**
     * Builds and executes one request inside uiCoroutineContext. The lambda chooses the endpoint
     * and returns a Retrofit Call, and the exception mapper executes it and returns a Result2<T>
     * rather than a raw response. The lambda is noinline because it is invoked inside the block
     * passed to withContext, which is not itself inlined.
     */
    private suspend inline fun <T> apiCall(noinline request: (VoiRiderRetrofitApi) -> Call<T>): Result2<T> =
        withContext(uiCoroutineContext) {
            retrofitExceptionsMapper.execute(request(voiRiderRetrofitApi))
        }

    /**
     * Same path as apiCall, except the result is Result2<T?>, so a success may carry null.
     * Overrides use it where a success may have no body. fetchSubscription turns that null into
     * NoSubscription, and upgradeRequired ignores the value entirely.
     */
    private suspend inline fun <T> apiCallAllowingEmptyBody(
        noinline request: (VoiRiderRetrofitApi) -> Call<T>
    ): Result2<T?> =
        withContext(uiCoroutineContext) {
            retrofitExceptionsMapper.executeAllowingEmptyBody(request(voiRiderRetrofitApi))
        }

    /**
     * If [failedAccessToken] doesn't match [AuthenticationDataStore.accessToken]
     * that means that another successful refresh was performed and the current non-null access token is returned,
     * otherwise performs refresh access token call with [AuthenticationDataStore.refreshToken] and returns access
     * token associated with newly refreshed auth tokens.
     */
    private suspend fun refreshAccessToken(failedAccessToken: String): Result2<String> {
        // A stored access token that differs from the one that just failed means another refresh
        // already succeeded, so it is reused with no network call. Example: a request failed with
        // token A and the store now holds B, so B is returned. If the store still holds A, or
        // holds nothing, the code goes on to refresh.
        val refreshedAccessToken = authenticationData.accessToken()
            ?.let { accessToken -> accessToken.takeIf { it != failedAccessToken } }

        if (refreshedAccessToken != null) {
            return Result2.success(refreshedAccessToken)
        }

        // With no stored refresh token there is nothing to refresh, so the caller gets
        // NotAuthorizedException at once; nothing is signed out or reported on this path.
        val refreshToken = authenticationData.refreshToken() ?: return Result2.failure(NotAuthorizedException)

        // Reached only after both early returns above, so reusing a newer token or lacking a
        // refresh token never calls it.
        authentication.lockAuthentication()

        // A fresh random id per refresh attempt. The same id goes into the attempt logging and
        // into every non-fatal report below, so a report can be matched to its logged attempt.
        val requestId = UUID.randomUUID().toString()
        val apiAttemptLogging = ApiAttemptLogging(
            logTag = RiderBackendRepository::class.java.simpleName,
            requestId = requestId,
            apiAttemptEvent = "REFRESH_TOKEN_API_ATTEMPT",
            apiSuccessEvent = "REFRESH_TOKEN_API_SUCCESS",
            apiFailureEvent = "REFRESH_TOKEN_API_FAILURE",
        )

        // The location is optional: with no last known location, null is sent and the refresh
        // still goes ahead.
        val location = locationProvider.lastKnownLocation()
            ?.let { sessionStore.toGeoLocation(it) }

        // Unlike the helpers, this goes straight to the Retrofit service on ioCoroutineContext.
        // The returned value is then transformed with map on success and mapFailure on failure.
        return withContext(ioCoroutineContext) {
            voiRiderRetrofitApi.refreshAccessToken(
                refreshToken = refreshToken,
                location = location,
                apiAttemptLogging = apiAttemptLogging
            )
        }.map { result ->
            authentication.update(result.authenticationToken, result.accessToken)
            // authentication.update stores both new tokens before this access token is returned. A
            // later call passing the old token as failedAccessToken then finds a different stored
            // token and skips the network.
            result.accessToken
        }.mapFailure { exception ->
            when (exception) {
                // A plain authorization failure signs the user out without any non-fatal report.
                NotAuthorizedException -> {
                    authentication.signOut()
                }

                is HttpErrorResponse -> {
                    // The same behavior as for NotAuthorizedException
                    if (exception.httpCode != 403) {
                        // A 403 is treated like NotAuthorizedException and is not reported. Any
                        // other code, for example 500, is reported first with the code and the
                        // error object's text. ErrorBodyParsingException below follows the same
                        // split but reports the raw error body instead.
                        errorsDispatcher.reportNonFatal(
                            NonFatalError.WeirdRefreshAccessTokenException(
                                requestId = requestId,
                                failureHttpCode = exception.httpCode,
                                failureDescription = exception.errorObject?.toString()
                            )
                        )
                    }
                    // Sign-out happens whatever the HTTP code, so any HTTP error response from the
                    // refresh endpoint ends the session.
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

            // Each branch only performs side effects, and the same exception is returned
            // unchanged, whether or not it signed the user out or sent a report. A connection
            // failure is the one case that neither signs out nor reports, leaving the stored
            // tokens untouched. BackendOtherException, UnexpectedBackendException,
            // ApiAccessLimitReached, UpgradeRequired and NotFoundException are reported with the
            // exception's text and no HTTP code, and they keep the session.
            exception
        }
    }

    /**
     * Expression-bodied overrides like this take their return type from the helper: Result2 of the
     * Retrofit method's type. That type has to match what BackendApi declares, so changing a
     * Retrofit return type changes the override's signature too.
     */
    override suspend fun verifyCode(id: String, code: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.verifyCode(id, code, apiAttemptLogging) }

    override suspend fun submitForm(id: String, form: FormData) =
        apiCall { it.submitForm(id, form) }

    override suspend fun addJalriViaCard(token: String, sessionId: String) =
        apiCall { it.addJalriViaCard(token, sessionId) }

    /**
     * The UserLocation is passed as is. joinDalriTec, endRide and several others convert it with
     * sessionStore.toGeoLocation first, so each endpoint's expected location type must be checked
     * before switching between the two forms.
     */
    override suspend fun prepareRide(vehicleId: String, location: UserLocation, options: RideOptions) =
        apiCall { it.prepareRide(vehicleId, location, options) }

    override suspend fun fetchVehicle(vehicleId: String) =
        apiCall { it.fetchVehicle(vehicleId) }

    /**
     * planId and paymentMethodId are swapped relative to this method's parameters. The arguments
     * are positional and both are Strings, so a mismatch would still compile.
     */
    override suspend fun purchasePlan(
        purchase: PlanRequest.Purchase,
        planId: String,
        paymentMethodId: String,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.purchasePlan(purchase, paymentMethodId, planId, apiAttemptLogging) }

    override suspend fun fetchAccountStatus() =
        apiCall { it.fetchAccountStatus() }

    /**
     * cursor is passed before timestamp, the reverse of this method's own order.
     */
    override suspend fun fetchHistoryPage(timestamp: Long, cursor: String) =
        apiCall { it.fetchHistoryPage(cursor, timestamp) }

    /**
     * Uses the empty-body helper, so a success may carry null.
     */
    override suspend fun linkAccount(provider: String, token: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCallAllowingEmptyBody { it.linkAccount(provider, token, apiAttemptLogging) }

    override suspend fun fetchReceipt(rideId: String) =
        apiCall { it.fetchReceipt(rideId) }

    override suspend fun fetchPaymentMethod(id: String) =
        apiCall { it.fetchPaymentMethod(id) }

    override suspend fun deletePaymentMethod(id: String) =
        apiCall { it.deletePaymentMethod(id) }

    /**
     * cursor moves to the front, ahead of historyId and type.
     */
    override suspend fun fetchHistoryDetails(historyId: String, type: String, cursor: String) =
        apiCall { it.fetchHistoryDetails(cursor, historyId, type) }

    override suspend fun submitParkingPhoto(rideId: String, photoId: String) =
        apiCall { it.submitParkingPhoto(rideId, photoId) }

    /**
     * The location is converted through sessionStore before it is sent.
     */
    override suspend fun joinDalriTec(groupId: String, location: UserLocation, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.joinDalriTec(groupId, sessionStore.toGeoLocation(location), apiAttemptLogging) }

    override suspend fun fetchUserDetails(userId: String) =
        apiCall { it.fetchUserDetails(userId) }

    override suspend fun fetchPaymentStatus(id: String) =
        apiCall { it.fetchPaymentStatus(id) }

    override suspend fun applyPromoCode(promoCode: String, countryCode: String) =
        apiCall { it.applyPromoCode(promoCode, countryCode) }

    override suspend fun revokeToken(token: String) =
        apiCall { it.revokeToken(token) }

    override suspend fun submitFeedback(rideId: String, rating: String, comment: String) =
        apiCall { it.submitFeedback(rideId, rating, comment) }

    /**
     * The location is converted, and photoId moves after it, unlike in this method's parameter
     * list.
     */
    override suspend fun endRide(
        rideId: String,
        vehicleId: String,
        photoId: String,
        location: UserLocation,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.endRide(rideId, vehicleId, sessionStore.toGeoLocation(location), photoId, apiAttemptLogging) }

    override suspend fun fetchRide(rideId: String) =
        apiCall { it.fetchRide(rideId) }

    override suspend fun cancelReservation(reservationId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.cancelReservation(reservationId, apiAttemptLogging) }

    override suspend fun fetchAreas() =
        apiCall { it.fetchAreas() }

    /**
     * extended and zoneId come before the location, which is sent unconverted.
     */
    override suspend fun reserveVehicle(vehicleId: String, location: UserLocation, extended: Boolean, zoneId: String) =
        apiCall { it.reserveVehicle(vehicleId, extended, zoneId, location) }

    override suspend fun fetchInvoice(id: String) =
        apiCall { it.fetchInvoice(id) }

    override suspend fun updateUserName(userId: String, firstName: String, lastName: String) =
        apiCall { it.updateUserName(userId, firstName, lastName) }

    override suspend fun requestEmailVerification(email: String) =
        apiCall { it.requestEmailVerification(email) }

    override suspend fun fetchNearbyVehicles(location: UserLocation, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchNearbyVehicles(sessionStore.toGeoLocation(location), apiAttemptLogging) }

    /**
     * A success may carry null, since the empty-body helper is used.
     */
    override suspend fun setMarketingConsent(enabled: Boolean) =
        apiCallAllowingEmptyBody { it.setMarketingConsent(enabled) }

    override suspend fun lockHelmet(vehicleId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.lockHelmet(vehicleId, apiAttemptLogging) }

    override suspend fun fetchCountries() =
        apiCall { it.fetchCountries() }

    /**
     * name moves from last to first. The other five Strings keep their order, and all six are
     * positional Strings, so the compiler cannot catch a swap.
     */
    override suspend fun updateBillingAddress(
        street: String,
        city: String,
        postalCode: String,
        country: String,
        state: String,
        name: String
    ) = apiCall { it.updateBillingAddress(name, street, city, postalCode, country, state) }

    override suspend fun fetchSession() =
        apiCall { it.fetchSession() }

    /**
     * token is passed before userId; unregisterPushToken below uses the same order.
     */
    override suspend fun registerPushToken(userId: String, token: String) =
        apiCall { it.registerPushToken(token, userId) }

    override suspend fun fetchOnboarding(id: String) =
        apiCall { it.fetchOnboarding(id) }

    override suspend fun markNotificationsRead(ids: List<String>) =
        apiCall { it.markNotificationsRead(ids) }

    /**
     * Both UserLocation values are sent unconverted, and confirmed is passed before
     * targetLocation.
     */
    override suspend fun startParking(
        vehicleId: String,
        location: UserLocation,
        distance: Double,
        zoneId: String,
        targetLocation: UserLocation,
        confirmed: Boolean,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.startParking(vehicleId, location, distance, zoneId, confirmed, targetLocation, apiAttemptLogging) }

    override suspend fun confirmEmailVerification(token: String) =
        apiCall { it.confirmEmailVerification(token) }

    override suspend fun extendRide(rideId: String, optionId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.extendRide(rideId, optionId, apiAttemptLogging) }

    override suspend fun fetchRideOptions() =
        apiCall { it.fetchRideOptions() }

    override suspend fun fetchPaymentDetails(id: String) =
        apiCall { it.fetchPaymentDetails(id) }

    /**
     * The arguments are passed in fully reversed order: details, field, id.
     */
    override suspend fun submitFormDetails(id: String, field: String, details: FormDetails) =
        apiCall { it.submitFormDetails(details, field, id) }

    override suspend fun fetchRideHistory(apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchRideHistory(apiAttemptLogging) }

    override suspend fun fetchZone(zoneId: String) =
        apiCall { it.fetchZone(zoneId) }

    override suspend fun fetchVoucher(code: String) =
        apiCall { it.fetchVoucher(code) }

    override suspend fun reportVehicle(vehicleId: String, location: UserLocation, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.reportVehicle(vehicleId, sessionStore.toGeoLocation(location), apiAttemptLogging) }

    override suspend fun fetchPaymentMethods(countryCode: String) =
        apiCall { it.fetchPaymentMethods(countryCode) }

    /**
     * mode is passed before groupId, the location is converted, and the nullable isHost is
     * forwarded unchanged, null included.
     */
    override suspend fun startDalriTec(
        vehicleId: String,
        location: UserLocation,
        groupId: String,
        mode: RideConfig.Mode,
        apiAttemptLogging: ApiAttemptLogging,
        isHost: Boolean?
    ) = apiCall {
        it.startDalriTec(vehicleId, sessionStore.toGeoLocation(location), mode, groupId, isHost, apiAttemptLogging)
    }

    /**
     * The location is sent unconverted.
     */
    override suspend fun scanVehicle(
        location: UserLocation,
        code: String,
        zoneId: String,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.scanVehicle(location, code, zoneId, apiAttemptLogging) }

    override suspend fun fetchPaymentIntent(id: String) =
        apiCall { it.fetchPaymentIntent(id) }

    override suspend fun fetchActiveRides(apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchActiveRides(apiAttemptLogging) }

    /**
     * deviceInfo is added between the vehicle id and the logging. pauseVehicle and resumeVehicle
     * add it the same way.
     */
    override suspend fun unlockHelmet(vehicleId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.unlockHelmet(vehicleId, deviceInfo, apiAttemptLogging) }

    override suspend fun pauseVehicle(vehicleId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.pauseVehicle(vehicleId, deviceInfo, apiAttemptLogging) }

    /**
     * roundTrip moves ahead of vehicleId and zoneId; the other arguments keep their relative
     * order.
     */
    override suspend fun estimateRoute(
        origin: Coordinates,
        destination: Coordinates,
        vehicleId: String,
        zoneId: String,
        roundTrip: Boolean,
        currency: String,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.estimateRoute(origin, destination, roundTrip, vehicleId, zoneId, currency, apiAttemptLogging) }

    override suspend fun fetchAccidentReports(page: Int?) =
        apiCall { it.fetchAccidentReports(page) }

    override suspend fun fetchArea(areaId: String) =
        apiCall { it.fetchArea(areaId) }

    override suspend fun submitAccidentReport(rideId: String, description: String) =
        apiCall { it.submitAccidentReport(rideId, description) }

    override suspend fun fetchUser(userId: String) =
        apiCall { it.fetchUser(userId) }

    /**
     * The three arguments go in reverse: logging, nickname, id.
     */
    override suspend fun updatePaymentMethod(id: String, nickname: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.updatePaymentMethod(apiAttemptLogging, nickname, id) }

    override suspend fun resumeVehicle(vehicleId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.resumeVehicle(vehicleId, deviceInfo, apiAttemptLogging) }

    override suspend fun verifyPayment(
        paymentId: String,
        token: String,
        method: String,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.verifyPayment(paymentId, token, method, apiAttemptLogging) }

    override suspend fun uploadParkingPhoto(rideId: String, photoUrl: String, type: String) =
        apiCall { it.uploadParkingPhoto(rideId, photoUrl, type) }

    override suspend fun authorizePayment(
        paymentId: String,
        token: String,
        method: String,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.authorizePayment(paymentId, token, method, apiAttemptLogging) }

    override suspend fun fetchPromotion(id: String) =
        apiCall { it.fetchPromotion(id) }

    /**
     * type is passed before userId.
     */
    override suspend fun startIdentityCheck(userId: String, type: IdentityCheck.Type) =
        apiCall { it.startIdentityCheck(type, userId) }

    override suspend fun fetchLicense(id: String) =
        apiCall { it.fetchLicense(id) }

    /**
     * phone moves to the front, and the empty-body helper lets a success carry null.
     */
    override suspend fun updateProfile(firstName: String, lastName: String, email: String, phone: String) =
        apiCallAllowingEmptyBody { it.updateProfile(phone, firstName, lastName, email) }

    override suspend fun updatePhoneNumber(userId: String, phone: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.updatePhoneNumber(userId, phone, apiAttemptLogging) }

    override suspend fun fetchIdentityCheck(checkId: String) =
        apiCall { it.fetchIdentityCheck(checkId) }

    override suspend fun updateUserAddress(userId: String, street: String, city: String) =
        apiCall { it.updateUserAddress(userId, street, city) }

    /**
     * The location is sent unconverted, unlike joinDalriTec and startDalriTec.
     */
    override suspend fun fetchDalriTecVehicles(location: UserLocation, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchDalriTecVehicles(location, apiAttemptLogging) }

    override suspend fun reportDamage(vehicleId: String, location: UserLocation, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.reportDamage(vehicleId, sessionStore.toGeoLocation(location), apiAttemptLogging) }

    override suspend fun setDefaultPaymentMethod(id: String, type: String) =
        apiCall { it.setDefaultPaymentMethod(id, type) }

    override suspend fun acceptTerms(version: String, country: String) =
        apiCallAllowingEmptyBody { it.acceptTerms(version, country) }

    override suspend fun updateNotificationSettings(userId: String, channels: List<String>) =
        apiCall { it.updateNotificationSettings(userId, channels) }

    override suspend fun createStripeSetupIntent() =
        apiCall { it.createStripeSetupIntent() }

    override suspend fun redeemVoucher(code: String, autoApply: Boolean) =
        apiCall { it.redeemVoucher(code, autoApply) }

    override suspend fun fetchWallet() =
        apiCall { it.fetchWallet() }

    override suspend fun fetchSubscriptionPlans(countryCode: String) =
        apiCall { it.fetchSubscriptionPlans(countryCode) }

    /**
     * All four Strings keep this method's order.
     */
    override suspend fun settlePendingPayment(paymentId: String, amount: String, currency: String, token: String) =
        apiCall { it.settlePendingPayment(paymentId, amount, currency, token) }

    override suspend fun endParking(parkingId: String, location: UserLocation) =
        apiCall { it.endParking(parkingId, sessionStore.toGeoLocation(location)) }

    /**
     * A success may carry null because the empty-body helper is used.
     */
    override suspend fun cancelRide(rideId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCallAllowingEmptyBody { it.cancelRide(rideId, apiAttemptLogging) }

    override suspend fun fetchPaymentToken(paymentId: String, method: String) =
        apiCall { it.fetchPaymentToken(paymentId, method) }

    /**
     * currency is passed before zoneId, and the location is sent unconverted.
     */
    override suspend fun fetchRidePrice(location: UserLocation, vehicleId: String, zoneId: String, currency: String) =
        apiCall { it.fetchRidePrice(location, vehicleId, currency, zoneId) }

    /**
     * The converted location follows vehicleId, then code and zoneId come before the two Boolean
     * flags.
     */
    override suspend fun startRideWithOptions(
        vehicleId: String,
        location: UserLocation,
        withHelmet: Boolean,
        withInsurance: Boolean,
        zoneId: String,
        code: String,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall {
        it.startRideWithOptions(
            vehicleId,
            sessionStore.toGeoLocation(location),
            code,
            zoneId,
            withHelmet,
            withInsurance,
            apiAttemptLogging
        )
    }

    override suspend fun requestPhoneVerification(phone: String, country: String, channel: String) =
        apiCall { it.requestPhoneVerification(phone, country, channel) }

    override suspend fun fetchRideSummary(rideId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchRideSummary(rideId, apiAttemptLogging) }

    override suspend fun leaveDalriTec(groupId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.leaveDalriTec(groupId, apiAttemptLogging) }

    override suspend fun updateUserBirthDate(userId: String, birthDate: String, country: String) =
        apiCall { it.updateUserBirthDate(userId, birthDate, country) }

    /**
     * mode is passed before the converted location.
     */
    override suspend fun addGroupRider(
        vehicleId: String,
        location: UserLocation,
        mode: RideConfig.Mode,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.addGroupRider(vehicleId, mode, sessionStore.toGeoLocation(location), apiAttemptLogging) }

    override suspend fun deletePaymentToken(id: String) =
        apiCall { it.deletePaymentToken(id) }

    override suspend fun fetchPaymentSession(id: String, country: String) =
        apiCall { it.fetchPaymentSession(id, country) }

    override suspend fun fetchPlanDetails(planId: String, country: String) =
        apiCall { it.fetchPlanDetails(planId, country) }

    /**
     * The location is converted, and the empty-body helper lets a success carry null.
     */
    override suspend fun fetchServiceArea(location: UserLocation) =
        apiCallAllowingEmptyBody { it.fetchServiceArea(sessionStore.toGeoLocation(location)) }

    override suspend fun unregisterPushToken(userId: String, token: String) =
        apiCall { it.unregisterPushToken(token, userId) }

    override suspend fun updateUserEmail(userId: String, email: String) =
        apiCall { it.updateUserEmail(userId, email) }

    override suspend fun fetchTicket(ticketId: String, language: String) =
        apiCall { it.fetchTicket(ticketId, language) }

    override suspend fun fetchVehicleByCode(code: String) =
        apiCall { it.fetchVehicleByCode(code) }

    override suspend fun fetchHelmetStatus(vehicleId: String) =
        apiCall { it.fetchHelmetStatus(vehicleId) }

    override suspend fun rateRide(rideId: String, rating: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCallAllowingEmptyBody { it.rateRide(rideId, rating, apiAttemptLogging) }

    override suspend fun fetchRideStatus(apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchRideStatus(apiAttemptLogging) }

    override suspend fun fetchPaymentConfig() =
        apiCall { it.fetchPaymentConfig() }

    override suspend fun resumeReservation(reservationId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCallAllowingEmptyBody { it.resumeReservation(reservationId, apiAttemptLogging) }

    override suspend fun fetchRideConfig() =
        apiCall { it.fetchRideConfig() }

    override suspend fun fetchRideLimits() =
        apiCall { it.fetchRideLimits() }

    override suspend fun fetchReceipts() =
        apiCall { it.fetchReceipts() }

    override suspend fun fetchSupportArticle(id: String) =
        apiCall { it.fetchSupportArticle(id) }

    override suspend fun fetchObvaDor() =
        apiCall { it.fetchObvaDor() }

    override suspend fun updateUserConsent(userId: String, consentType: String, value: String) =
        apiCall { it.updateUserConsent(userId, consentType, value) }

    override suspend fun fetchVehicleDetails(vehicleId: String) =
        apiCall { it.fetchVehicleDetails(vehicleId) }

    /**
     * The location is sent unconverted, together with the request extras.
     */
    override suspend fun submitScan(vehicleId: String, code: String, location: UserLocation, extras: RequestExtras) =
        apiCall { it.submitScan(vehicleId, code, location, extras) }

    override suspend fun applyRideDiscount(rideId: String, code: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCallAllowingEmptyBody { it.applyRideDiscount(rideId, code, apiAttemptLogging) }

    override suspend fun confirmRideEnd(rideId: String, photoId: String) =
        apiCallAllowingEmptyBody { it.confirmRideEnd(rideId, photoId) }

    /**
     * Computes two chained SHA-256 digests off the calling coroutine and sends both. The return
     * type is declared as Any? rather than inferred.
     */
    override suspend fun verifyWithProof(
        firstValue: String,
        secondValue: String,
        challenge: String,
        apiAttemptLogging: ApiAttemptLogging
    ): Any? {
        // Both strings are encoded as UTF-8 and joined with no separator, so the digest depends
        // only on the joined text. Each digest byte becomes two lowercase hex characters via
        // "%02x", so the 32-byte digest gives a 64-character string.
        val proof = withContext(computationCoroutineContext) {
            MessageDigest.getInstance("SHA-256")
                .digest("$firstValue$secondValue".toByteArray())
                .joinToString("") { "%02x".format(it) }
        }
        // The response is derived from the proof followed by the challenge
        val response = withContext(computationCoroutineContext) {
            // The 64-character hex proof is hashed as text with the challenge appended, giving
            // another 64-character lowercase hex string.
            MessageDigest.getInstance("SHA-256")
                .digest((proof + challenge).toByteArray())
                .joinToString("") { "%02x".format(it) }
        }
        // response is passed before proof. The empty-body helper lets a success carry null, and
        // that value is returned as is.
        return apiCallAllowingEmptyBody { it.verifyWithProof(response, proof, apiAttemptLogging) }
    }

    override suspend fun createBillingProfile(
        name: String,
        street: String,
        city: String,
        postalCode: String,
        country: String,
        vatNumber: String
    ) = apiCall { it.createBillingProfile(name, street, city, postalCode, country, vatNumber) }

    override suspend fun submitUserReport(report: ReportInput, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.submitUserReport(report, apiAttemptLogging) }

    /**
     * deviceInfo is passed first, ahead of the phone number and verification values.
     */
    override suspend fun verifyPhoneNumber(phone: String, resend: Boolean, code: String, session: String) =
        apiCall { it.verifyPhoneNumber(deviceInfo, phone, resend, code, session) }

    override suspend fun finishRide(rideId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCallAllowingEmptyBody { it.finishRide(rideId, apiAttemptLogging) }

    override suspend fun fetchRidePasses(apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchRidePasses(apiAttemptLogging) }

    override suspend fun fetchRideZones(apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchRideZones(apiAttemptLogging) }

    override suspend fun fetchBatteryInfo(vehicleId: String) =
        apiCall { it.fetchBatteryInfo(vehicleId) }

    override suspend fun tokenizeCard(
        cardNumber: String,
        expiryMonth: String,
        expiryYear: String,
        cvc: String,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.tokenizeCard(cardNumber, expiryMonth, expiryYear, cvc, apiAttemptLogging) }

    override suspend fun fetchParking(parkingId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchParking(parkingId, apiAttemptLogging) }

    /**
     * The UserLocation moves to the front, is sent unconverted, and is followed by mode,
     * vehicleId, zoneId and isDalriTec.
     */
    override suspend fun startRideFromMode(
        vehicleId: String,
        location: UserLocation,
        mode: RideConfig.Mode,
        zoneId: String,
        apiAttemptLogging: ApiAttemptLogging,
        isDalriTec: Boolean
    ) = apiCall { it.startRideFromMode(location, mode, vehicleId, zoneId, isDalriTec, apiAttemptLogging) }

    /**
     * vehicleId is passed before rideId.
     */
    override suspend fun switchVehicle(
        rideId: String,
        vehicleId: String,
        zoneId: String,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.switchVehicle(vehicleId, rideId, zoneId, apiAttemptLogging) }

    override suspend fun fetchCard(id: String) =
        apiCall { it.fetchCard(id) }

    override suspend fun createTicket(subject: String, message: String) =
        apiCall { it.createTicket(subject, message) }

    override suspend fun fetchFeatureFlags() =
        apiCall { it.fetchFeatureFlags() }

    override suspend fun fetchRideReceipt(rideId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchRideReceipt(rideId, apiAttemptLogging) }

    /**
     * The converted location leads, matching this method's order.
     */
    override suspend fun validateRideStart(
        location: UserLocation,
        withHelmet: Boolean,
        withInsurance: Boolean,
        vehicleId: String,
        zoneId: String,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall {
        it.validateRideStart(
            sessionStore.toGeoLocation(location),
            withHelmet,
            withInsurance,
            vehicleId,
            zoneId,
            apiAttemptLogging
        )
    }

    override suspend fun fetchReferralInfo() =
        apiCall { it.fetchReferralInfo() }

    override suspend fun unlockBattery(vehicleId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.unlockBattery(vehicleId, apiAttemptLogging) }

    override suspend fun loginWithEmail(email: String, code: String) =
        apiCall { it.loginWithEmail(email, code) }

    override suspend fun fetchAreaAt(latitude: Double, longitude: Double) =
        apiCall { it.fetchAreaAt(latitude, longitude) }

    override suspend fun createCompanyProfile(
        name: String,
        street: String,
        city: String,
        postalCode: String,
        country: String,
        vatNumber: String
    ) = apiCall { it.createCompanyProfile(name, street, city, postalCode, country, vatNumber) }

    override suspend fun fetchRideSession(apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchRideSession(apiAttemptLogging) }

    /**
     * The converted location moves to the front, and groupId moves near the end, just before the
     * logging. Ten positional arguments, six of them Strings, make this call easy to misorder
     * silently.
     */
    override suspend fun startRideWithDetails(
        vehicleId: String,
        groupId: String,
        zoneId: String,
        location: UserLocation,
        apiAttemptLogging: ApiAttemptLogging,
        withHelmet: Boolean,
        isHost: Boolean?,
        withInsurance: Boolean,
        code: String,
        source: String
    ) = apiCall {
        it.startRideWithDetails(
            sessionStore.toGeoLocation(location),
            vehicleId,
            zoneId,
            withHelmet,
            isHost,
            withInsurance,
            code,
            source,
            groupId,
            apiAttemptLogging
        )
    }

    override suspend fun sendReceipt(rideId: String) =
        apiCall { it.sendReceipt(rideId) }

    /**
     * phone is passed before name.
     */
    override suspend fun sendInvitation(groupId: String, name: String, phone: String) =
        apiCall { it.sendInvitation(groupId, phone, name) }

    /**
     * deviceInfo is added before the plan update.
     */
    override suspend fun updatePlan(update: PlanUpdate, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.updatePlan(deviceInfo, update, apiAttemptLogging) }

    override suspend fun uploadPhoto(photo: PhotoUpload) =
        apiCall { it.uploadPhoto(deviceInfo, photo) }

    override suspend fun ringVehicle(vehicleId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.ringVehicle(vehicleId, apiAttemptLogging) }

    override suspend fun fetchAuthenticationMethods() =
        apiCall { it.fetchAuthenticationMethods() }

    override suspend fun addBraintreeCard(nonce: String) =
        apiCall { it.addBraintreeCard(nonce) }

    override suspend fun transferRide(rideId: String, userId: String, apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.transferRide(rideId, userId, apiAttemptLogging) }

    override suspend fun removePromotion(id: String) =
        apiCall { it.removePromotion(id) }

    override suspend fun loginWithPhone(phone: String, code: String) =
        apiCall { it.loginWithPhone(phone, code) }

    override suspend fun fetchPaymentProvider(country: String) =
        apiCall { it.fetchPaymentProvider(country) }

    override suspend fun deleteNotification(id: String) =
        apiCallAllowingEmptyBody { it.deleteNotification(id) }

    /**
     * On success, the returned ride's vehicle is copied with its code replaced by the vehicleCode
     * the caller passed. This discards whatever code the response held. A failure passes through
     * untouched.
     */
    override suspend fun startRide(
        vehicleCode: String,
        zoneId: String,
        location: UserLocation,
        mode: RideConfig.Mode,
        isDalriTec: Boolean,
        hasAcceptedTerms: Boolean,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall {
        it.startRide(
            vehicleCode,
            zoneId,
            sessionStore.toGeoLocation(location),
            mode,
            isDalriTec,
            hasAcceptedTerms,
            apiAttemptLogging
        )
    }.map { ride -> ride.copy(vehicle = ride.vehicle.copy(code = vehicleCode)) }

    /**
     * An empty body arrives as a null success and becomes NoSubscription, so callers get a
     * non-null SubscriptionStatus on success.
     */
    override suspend fun fetchSubscription(
        userId: String,
        country: String,
        apiAttemptLogging: ApiAttemptLogging
    ): Result2<SubscriptionStatus> =
        apiCallAllowingEmptyBody { it.fetchSubscription(userId, country, apiAttemptLogging) }
            .map { subscription -> subscription ?: NoSubscription }

    /**
     * A null offer in a successful result becomes Offer.None; failures pass through unchanged.
     */
    override suspend fun fetchOffer(apiAttemptLogging: ApiAttemptLogging) =
        apiCall { it.fetchOffer(apiAttemptLogging) }
            .map { offer -> offer ?: Offer.None }

    /**
     * Same as startRide: on success the vehicle code in the response is replaced with the
     * vehicleCode passed in.
     */
    override suspend fun startRideAtPosition(
        vehicleCode: String,
        latitude: Double,
        longitude: Double,
        accuracy: Double,
        zoneId: String,
        location: UserLocation,
        isDalriTec: Boolean,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall {
        it.startRideAtPosition(
            vehicleCode,
            latitude,
            longitude,
            accuracy,
            zoneId,
            sessionStore.toGeoLocation(location),
            isDalriTec,
            apiAttemptLogging
        )
    }.map { ride -> ride.copy(vehicle = ride.vehicle.copy(code = vehicleCode)) }

    /**
     * amount is followed by token and then method, with currency last. A null outcome becomes
     * PaymentOutcome.None.
     */
    override suspend fun confirmPendingPayment(
        paymentId: String,
        amount: String,
        currency: String,
        method: String,
        token: String
    ) = apiCall { it.confirmPendingPayment(paymentId, amount, token, method, currency) }
        .map { outcome -> outcome ?: PaymentOutcome.None }

    /**
     * Turns the version check into a Boolean. Any success, including an empty body, yields false.
     * An UpgradeRequired failure becomes success(true), and every other failure, such as a
     * connection error, stays a failure. Example: a normal response gives false, an
     * UpgradeRequired failure gives true, and NotFoundException is returned as a failure.
     */
    override suspend fun upgradeRequired(location: UserLocation) =
        apiCallAllowingEmptyBody { it.checkAppVersion(location) }
            .map { false }
            // An UpgradeRequired failure means an upgrade is required
            .flatMapFailure { exception ->
                if (exception is UpgradeRequired) {
                    Result2.success(true)
                } else {
                    Result2.failure(exception)
                }
            }

    /**
     * currency moves to the front, and details goes between amount and token. A null outcome
     * becomes PaymentOutcome.None.
     */
    override suspend fun payPendingPayment(
        paymentId: String,
        amount: String,
        currency: String,
        token: String,
        details: PaymentRequestDetails,
        apiAttemptLogging: ApiAttemptLogging
    ) = apiCall { it.payPendingPayment(currency, paymentId, amount, details, token, apiAttemptLogging) }
        .map { outcome -> outcome ?: PaymentOutcome.None }

    /**
     * The arguments go in reverse order, token first. A null outcome becomes PaymentOutcome.None.
     */
    override suspend fun retryPendingPayment(paymentId: String, method: String, token: String) =
        apiCall { it.retryPendingPayment(token, method, paymentId) }
            .map { outcome -> outcome ?: PaymentOutcome.None }
}
