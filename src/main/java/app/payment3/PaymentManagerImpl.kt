/*
 * Keeps the rider's default payment method, a has-default flag and a has-business-profile flag as
 * LiveData, and forwards payment setup, booking and pass calls to the backend. Most add and
 * complete methods call the backend first. Only on Result2.Success do they refetch profiles
 * through fetchDefaultPaymentMethod and then track a PaymentAttemptWithAction; on failure they
 * return the result unchanged and do neither. fetchDefaultPaymentMethod and getPaymentProfiles are
 * where the three values are recomputed from a profile list, and reset clears them all. Geo state
 * changes feed a throttled puller that triggers the same refetch.
 */
package app.payment3

import analytics.EventTracker
import analytics.PaymentAction
import analytics.PaymentAttemptWithAction
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.backend.apicall.ApiEventFactory
import app.callbacks6.B2BPaymentRegistrationData
import app.callbacks6.BusinessRiderRegistrationData
import app.feature.config.FeatureRegistry
import app.flow3.ThrottledSuspending
import app.geo.AreaStatusProvider
import app.livedata.awaitValue
import app.result.Result2
import app.result.map
import app.user.UserSettings
import apicall.LoggingParams
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import scopes.throttledSuspending
import payment.AdyenPaymentMethod
import payment.PaymentMethodDetails
import payment.PaymentMethodType2
import payment.PaymentProvider
import payment.Profile
import payment.ProfileType
import java.util.UUID

/**
 * globalCoroutineScope is not kept as a field; it is used only to build the throttled puller.
 */
internal class PaymentManagerImpl(
    private val userSettings: UserSettings,
    private val backend: BackendApi,
    private val loggingParamsFactory: ApiEventFactory,
    private val eventTracker: EventTracker,
    private val geoData: AreaStatusProvider,
    private val featuresRegistry: FeatureRegistry,
    globalCoroutineScope: CoroutineScope,
) : PaymentManager {

    /**
     * Holds the first profile method flagged default, or null when none exists or after reset. A
     * mediator is used so that geo state can be attached as a source. By LiveData rules, that
     * source is observed only while this mediator has an active observer.
     */
    private val defaultPaymentMethod = MediatorLiveData<PaymentMethodDetails>()
    /**
     * Starts from the stored flag in UserSettings, then is overwritten by each successful profile
     * fetch; exposed through getPaymentMethodsLiveData.
     */
    private val enabled = MutableLiveData<Boolean>()
    /**
     * True when any fetched profile has ProfileType.BUSINESS; it is false until the first
     * successful fetch.
     */
    private val hasBusinessPayments = MutableLiveData(false)

    /**
     * The method type's string form, lowercased; no method (after reset) gives an empty name.
     */
    private val defaultPaymentMethodName = defaultPaymentMethod.map {
        it?.paymentMethodType?.toString()?.lowercase() ?: ""
    }

    /**
     * Both lambda arguments are ignored, so the submitted string carries no data; every submit
     * requests the same refetch, and its Result2 is discarded.
     */
    private val defaultPaymentMethodPuller: ThrottledSuspending<String> =
        globalCoroutineScope.throttledSuspending { _: String, _ ->
            fetchDefaultPaymentMethod()
        }

    init {
        // Re-request the default payment method whenever the geo state changes
        defaultPaymentMethod.addSource(geoData.getState()) { defaultPaymentMethodPuller.submit("") }

        // Seeds the flag synchronously from persisted settings, so observers have a value before
        // any network fetch completes.
        enabled.value = userSettings.hasDefaultPaymentMethod()
    }

    override fun getPaymentMethodsStateFlow(): MediatorLiveData<PaymentMethodDetails> {
        return defaultPaymentMethod
    }

    override fun getPaymentMethodsLiveData(): MutableLiveData<Boolean> {
        return enabled
    }

    /**
     * Returns the mapped name LiveData, which follows every change to defaultPaymentMethod.
     */
    override fun getPaymentMethodsFlow() = defaultPaymentMethodName

    override fun getPaymentStatusLiveData(): MutableLiveData<Boolean> {
        return hasBusinessPayments
    }

    /**
     * Asks the backend to make cardId the default for profileId and returns its result as is,
     * without refreshing the local default or tracking an event.
     */
    override suspend fun addCardPaymentMethod(cardId: String, profileId: String): Result2<*> {
        loggingParamsFactory.create(
            "EditPaymentsViewModel", "SET_DEFAULT_PAYMENT_METHOD", mapOf(
                "profile_id" to profileId,
                "payment_method_id" to cardId
            )
        )
        return backend.makeDefaultPaymentMethod(cardId, profileId)
    }

    /**
     * Passes all four ids straight to fetchPendingPayments; profileId and paymentIntentId may be
     * null and are forwarded as null.
     */
    override suspend fun addPendingPayment(
        paymentMethodId: String, paymentRequestId: String, profileId: String?, paymentIntentId: String?
    ): Result2<*> {
        return backend.fetchPendingPayments(
            paymentMethodId, paymentRequestId, profileId, paymentIntentId
        )
    }

    /**
     * Both when expressions over outcome have no else branch, so a new AdyenPaymentMethod value
     * forces both of them to be extended before this compiles.
     */
    override suspend fun setupAdyenPayment(paymentId: String, profileId: String, outcome: AdyenPaymentMethod): Result2<*> {
        val result = when (outcome) {
            AdyenPaymentMethod.Bancontact -> {
                backend.addBancontact(profileId)
            }
            AdyenPaymentMethod.Cyrazo -> {
                backend.addCyrazo(profileId)
            }
        }
        // On failure the backend result goes back untouched, so no refetch or event happens.
        if (result !is Result2.Success) {
            return result
        }
        // The refetch's own result is ignored; the caller gets the Adyen call's result even if the
        // refetch fails.
        fetchDefaultPaymentMethod()
        // The tracked method type depends only on the Adyen method.
        val method = when (outcome) {
            AdyenPaymentMethod.Bancontact -> {
                PaymentMethodType2.BANCONTACT
            }
            AdyenPaymentMethod.Cyrazo -> {
                PaymentMethodType2.CYRAZO
            }
        }
        // The caller's paymentId becomes the event identifier, and no detail string is sent (the
        // fourth argument is null).
        eventTracker.track(
            PaymentAttemptWithAction(
                paymentId, method, PaymentProvider.ADYEN, null, PaymentAction.MANUAL
            )
        )
        return result
    }

    override suspend fun addPaymentMethodWithToken(
        paymentMethodId: String, paymentRequestId: String, rideId: String, userId: String, token: String
    ): Result2<*> {
        // Forwards to registerAccount with a fixed null last argument; nothing local is refreshed
        // or tracked.
        return backend.registerAccount(
            paymentMethodId, paymentRequestId, rideId, userId, token, null
        )
    }

    override suspend fun addB2BPayment(registration: B2BPaymentRegistrationData, ridePlanId: String): Result2<*> {
        // Here ridePlanId fills the first slot of the logging params, where other methods pass a
        // view model name.
        val loggingParams = loggingParamsFactory.create(ridePlanId, "ADD_B2B_PAYMENT", null)
        val result = backend.joinBusinessProfile(registration, loggingParams)
        if (result !is Result2.Success) {
            return result
        }
        fetchDefaultPaymentMethod()
        eventTracker.track(
            PaymentAttemptWithAction(
                UUID.randomUUID().toString(),
                PaymentMethodType2.VOI_FOR_BUSINESS,
                PaymentProvider.VOI_FOR_BUSINESS,
                "v4b",
                PaymentAction.MANUAL
            )
        )
        return result
    }

    override suspend fun fetchHasPaymentMethod(): Result2<Boolean> {
        // True exactly when a default method was found; because it runs fetchDefaultPaymentMethod,
        // a success also updates all three LiveData values.
        return fetchDefaultPaymentMethod().map { it: PaymentMethodDetails? -> it != null }
    }

    /**
     * Follows the same sequence as addB2BPayment, but sends the invitation's intent id and token
     * from the registration.
     */
    override suspend fun completeBusinessRiderRegistration(registration: BusinessRiderRegistrationData, ridePlanId: String): Result2<*> {
        val loggingParams = loggingParamsFactory.create(ridePlanId, "COMPLETE_BUSINESS_RIDER_REGISTRATION", null)
        val result = backend.completeBusinessInvitation(registration.inviteIntentId, registration.inviteToken, loggingParams)
        if (result !is Result2.Success) {
            return result
        }
        fetchDefaultPaymentMethod()
        eventTracker.track(
            PaymentAttemptWithAction(
                UUID.randomUUID().toString(),
                PaymentMethodType2.VOI_FOR_BUSINESS,
                PaymentProvider.VOI_FOR_BUSINESS,
                "v4b",
                PaymentAction.MANUAL
            )
        )
        return result
    }

    override suspend fun payDebt(
        profileId: String, paymentId: String, paymentRequestId: String, paymentMethodId: String?
    ): Result2<*> {
        val params = mapOf(
            "payment_intent_id" to paymentId,
            "payment_request_id" to paymentMethodId
        )
        val loggingParams = loggingParamsFactory.create("ThreeDSPaymentViewModel", "CONFIRM_DEBT_PAYMENT", params)
        // Confirms the debt via updateBooking, with logging tagged CONFIRM_DEBT_PAYMENT; no local
        // state is refreshed.
        return backend.updateBooking(profileId, paymentId, paymentRequestId, loggingParams)
    }

    override suspend fun addPayPalPayment(
        profileId: String,
        paymentId: String,
        paymentRequestId: String,
        riderId: String,
        token: String,
        paymentProvider: PaymentProvider
    ): Result2<*> {
        // Sends paymentProvider.value as the last argument; there is no refresh or tracking.
        return backend.registerDevice(
            profileId, paymentId, paymentRequestId, riderId, token, paymentProvider.value
        )
    }

    // Loads the profiles for the current zone and publishes the default payment method
    override suspend fun fetchDefaultPaymentMethod(): Result2<PaymentMethodDetails?> {
        // The zone id of the current geo state scopes the profile request, and logging params are
        // null here.
        val zone = geoData.getState().awaitValue()
        // The first method with default set, across all profiles in list order, wins. For example,
        // profiles [personal: card A, business: B marked default] give B, and no default anywhere
        // gives null.
        return backend.fetchPaymentProfiles(zone.zoneId, null).also {
            if (it is Result2.Success) {
                // The business flag is taken from the raw profile list before mapping, so it
                // reflects business profiles even when none of them holds the default.
                updateBusinessFlag(it.value)
            }
        }.map { profiles ->
            profiles.flatMap { it.paymentMethods }.find { it.default }
        }.apply {
            // Only a success writes state; a failure keeps the previous method and flags. These
            // value setters must run on the main thread, unlike the postValue in
            // updateBusinessFlag.
            if (this is Result2.Success) {
                val paymentMethod = this.value
                val verified = paymentMethod != null
                defaultPaymentMethod.value = paymentMethod
                // Verified means a default method exists. enabled mirrors it here, replacing the
                // stored value it got in init.
                userSettings.setHasDefaultPaymentMethod(verified)
                enabled.value = verified
            }
        }
    }

    override suspend fun completeBraintreeCardSetup(
        paymentMethodId: String,
        paymentRequestId: String,
        profileId: String,
        nonce: String,
        cardType: String,
        priceSource: Boolean
    ): Result2<*> {
        // Only paymentMethodId, paymentRequestId and profileId reach the backend. nonce becomes
        // the event id, cardType lowercased becomes the detail, and priceSource is the sixth event
        // argument.
        return backend.addBraintreeCard(paymentMethodId, paymentRequestId, profileId).apply {
            if (this is Result2.Success) {
                fetchDefaultPaymentMethod()
                eventTracker.track(
                    PaymentAttemptWithAction(
                        nonce,
                        PaymentMethodType2.BANK_CARD,
                        PaymentProvider.BRAINTREE,
                        cardType.lowercase(),
                        PaymentAction.MANUAL,
                        priceSource
                    )
                )
            }
        }
    }

    override suspend fun getPaymentProfiles(loggingParameters: LoggingParams): Result2<List<Profile>> {
        // Fetches every profile with no zone filter, using the caller's logging params. It applies
        // the same default selection and state updates as fetchDefaultPaymentMethod, but returns
        // the full profile list.
        return backend.fetchPaymentProfiles(null, loggingParameters).apply {
            if (this is Result2.Success) {
                val paymentMethod = value.flatMap { it.paymentMethods }.find { it.default }
                val verified = paymentMethod != null
                defaultPaymentMethod.value = paymentMethod
                userSettings.setHasDefaultPaymentMethod(verified)
                enabled.value = verified
                updateBusinessFlag(this.value)
            }
        }
    }

    override suspend fun completeStripeCardSetup(
        profileId: String, paymentId: String, paymentProvider: String?, priceSource: Boolean
    ): Result2<*> {
        // The setup intent is completed with profileId alone; paymentProvider is lowercased for
        // the event, and a null passes through as null.
        return backend.completeStripeSetupIntent(profileId).apply {
            if (this is Result2.Success) {
                fetchDefaultPaymentMethod()
                eventTracker.track(
                    PaymentAttemptWithAction(
                        paymentId,
                        PaymentMethodType2.BANK_CARD,
                        PaymentProvider.STRIPE,
                        paymentProvider?.lowercase(),
                        PaymentAction.MANUAL,
                        priceSource
                    )
                )
            }
        }
    }

    override suspend fun payDeposit(
        profileId: String, paymentId: String, paymentRequestId: String, paymentMethodId: String?
    ): Result2<*> {
        val params = mapOf(
            "payment_intent_id" to paymentId,
            "payment_request_id" to paymentMethodId
        )
        val loggingParams = loggingParamsFactory.create("ThreeDSPaymentViewModel", "CONFIRM_PRE_AUTHORIZE_PAYMENT", params)
        // Has the same shape as payDebt, but calls createBooking with logging tagged
        // CONFIRM_PRE_AUTHORIZE_PAYMENT.
        return backend.createBooking(profileId, paymentId, paymentRequestId, loggingParams)
    }

    override suspend fun addPrimerKlarnaPayment(paymentMethodId: String, profileId: String?, token: String): Result2<*> {
        // token is used only as the event id; the backend sees paymentMethodId and profileId, and
        // profileId may be null.
        return backend.addKlarna(paymentMethodId, profileId).apply {
            if (this is Result2.Success) {
                fetchDefaultPaymentMethod()
                eventTracker.track(
                    PaymentAttemptWithAction(
                        token,
                        PaymentMethodType2.KLARNA_DIRECT_DEBIT,
                        PaymentProvider.PRIMER,
                        "klarna",
                        PaymentAction.MANUAL
                    )
                )
            }
        }
    }

    override suspend fun completeBraintreePayPalSetup(
        paymentMethodId: String, paymentRequestId: String, profileId: String, nonce: String
    ): Result2<*> {
        // nonce serves only as the event id; the detail is the fixed string "paypal".
        return backend.addBraintreePayPal(paymentMethodId, paymentRequestId, profileId).apply {
            if (this is Result2.Success) {
                fetchDefaultPaymentMethod()
                eventTracker.track(
                    PaymentAttemptWithAction(
                        nonce,
                        PaymentMethodType2.PAYPAL,
                        PaymentProvider.BRAINTREE,
                        "paypal",
                        PaymentAction.MANUAL
                    )
                )
            }
        }
    }

    /**
     * Uses synchronous setters, so it must be called on the main thread. A postValue still pending
     * from updateBusinessFlag can land afterwards and set hasBusinessPayments back to true.
     */
    override fun reset() {
        defaultPaymentMethod.value = null
        userSettings.setHasDefaultPaymentMethod(false)
        enabled.value = false
        hasBusinessPayments.value = false
    }

    override suspend fun purchasePass(
        profileId: String, paymentId: String, paymentRequestId: String, token: String, paymentMethodId: String
    ): Result2<*> {
        val params = mapOf(
            "payment_intent_id" to paymentId,
            "payment_request_id" to token
        )
        val loggingParams = loggingParamsFactory.create("ThreeDSPaymentViewModel", "CONFIRM_RIDE_PLAN_PAYMENT", params)
        // Confirms a ride plan purchase via submitSignUp, with logging tagged
        // CONFIRM_RIDE_PLAN_PAYMENT; token goes only into the logging map.
        return backend.submitSignUp(profileId, paymentId, paymentRequestId, paymentMethodId, loggingParams)
    }

    override suspend fun addGooglePayPayment(
        paymentMethodId: String, token: String, paymentId: String, paymentRequestId: String, riderId: String?
    ): Result2<*> {
        // riderId may be null and is passed on, along with a fixed null last argument; there is no
        // refresh or tracking.
        return backend.submitOnboarding(paymentMethodId, token, paymentId, paymentRequestId, riderId, null)
    }

    override suspend fun completeBraintreeGooglePaySetup(
        paymentMethodId: String, paymentRequestId: String, profileId: String, nonce: String
    ): Result2<*> {
        // Same success pattern as the other Braintree setups, with "google_pay" as the tracked
        // detail.
        return backend.addBraintreeGooglePay(paymentMethodId, paymentRequestId, profileId).apply {
            if (this is Result2.Success) {
                fetchDefaultPaymentMethod()
                eventTracker.track(
                    PaymentAttemptWithAction(
                        nonce,
                        PaymentMethodType2.GOOGLE_PAY,
                        PaymentProvider.BRAINTREE,
                        "google_pay",
                        PaymentAction.MANUAL
                    )
                )
            }
        }
    }

    override suspend fun addStripeCardPayment(
        profileId: String, paymentId: String, riderId: String, token: String, paymentMethodId: String?
    ): Result2<*> {
        // Only profileId, paymentId and riderId reach addStripeCard; token is the event id and
        // paymentMethodId lowercased is the detail.
        return backend.addStripeCard(profileId, paymentId, riderId).apply {
            if (this is Result2.Success) {
                fetchDefaultPaymentMethod()
                eventTracker.track(
                    PaymentAttemptWithAction(
                        token,
                        PaymentMethodType2.BANK_CARD,
                        PaymentProvider.STRIPE,
                        paymentMethodId?.lowercase(),
                        PaymentAction.MANUAL
                    )
                )
            }
        }
    }

    override suspend fun addCardWithToken(cardId: String, profileId: String): Result2<*> {
        val params = mapOf(
            "profile_id" to profileId,
            "payment_method_id" to cardId
        )
        val loggingParams = loggingParamsFactory.create("EditPaymentsViewModel", "DELETE_PERSONAL_PAYMENT_METHOD", params)
        // Removes cardId from profileId via removePaymentMethod, with logging tagged
        // DELETE_PERSONAL_PAYMENT_METHOD; the local default is not refreshed afterwards.
        return backend.removePaymentMethod(cardId, profileId, loggingParams)
    }

    fun updateBusinessFlag(profiles: List<Profile>) {
        // postValue lets this run from any thread, but the value is applied later on the main
        // thread, so a read right after the call may still show the old value. An empty list gives
        // false.
        hasBusinessPayments.postValue(profiles.any { it.profileType == ProfileType.BUSINESS })
    }
}
