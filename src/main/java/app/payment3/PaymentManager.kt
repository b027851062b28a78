/*
 * Declares the contract for adding, setting up and paying with payment methods across several
 * providers, plus four observable holders of payment state. Every call except the four accessors
 * and reset is a suspend function returning a Result2, so callers run it in a coroutine and branch
 * on success or failure. Only fetchHasPaymentMethod, fetchDefaultPaymentMethod and
 * getPaymentProfiles give a typed success value.
 */
package app.payment3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import apicall.LoggingParams
import app.callbacks6.B2BPaymentRegistrationData
import app.callbacks6.BusinessRiderRegistrationData
import app.result.Result2
import payment.AdyenPaymentMethod
import payment.PaymentMethodDetails
import payment.PaymentProvider
import payment.Profile

/**
 * Payment setup and registration calls. The results are star-projected, so callers check the
 * success value's type themselves.
 */
interface PaymentManager {
    /**
     * Returns LiveData rather than a coroutine flow; as a MediatorLiveData, it can also be fed
     * from other LiveData sources that the implementation attaches.
     */
    fun getPaymentMethodsStateFlow(): MediatorLiveData<PaymentMethodDetails>
    /**
     * The holder is returned as MutableLiveData, so callers can set values as well as observe
     * them.
     */
    fun getPaymentMethodsLiveData(): MutableLiveData<Boolean>
    /**
     * Read-only LiveData, so callers can only observe this value.
     */
    fun getPaymentMethodsFlow(): LiveData<String>
    /**
     * Also mutable from outside, like the holder returned by getPaymentMethodsLiveData.
     */
    fun getPaymentStatusLiveData(): MutableLiveData<Boolean>

    suspend fun addCardPaymentMethod(cardId: String, profileId: String): Result2<*>
    suspend fun addPendingPayment(paymentMethodId: String, paymentRequestId: String, profileId: String?, paymentIntentId: String?): Result2<*>
    suspend fun setupAdyenPayment(paymentId: String, profileId: String, outcome: AdyenPaymentMethod): Result2<*>
    suspend fun addPaymentMethodWithToken(paymentMethodId: String, paymentRequestId: String, rideId: String, userId: String, token: String): Result2<*>
    suspend fun addB2BPayment(registration: B2BPaymentRegistrationData, ridePlanId: String): Result2<*>
    /**
     * The success value is typed as Boolean, so no type check on the result is needed here.
     */
    suspend fun fetchHasPaymentMethod(): Result2<Boolean>
    suspend fun completeBusinessRiderRegistration(registration: BusinessRiderRegistrationData, ridePlanId: String): Result2<*>
    /**
     * payDebt and payDeposit share the same parameters, and paymentMethodId is nullable in both.
     */
    suspend fun payDebt(profileId: String, paymentId: String, paymentRequestId: String, paymentMethodId: String?): Result2<*>
    suspend fun addPayPalPayment(profileId: String, paymentId: String, paymentRequestId: String, riderId: String, token: String, paymentProvider: PaymentProvider): Result2<*>

    /**
     * A success holds the default payment method, or null when the rider has none.
     */
    suspend fun fetchDefaultPaymentMethod(): Result2<PaymentMethodDetails?>
    suspend fun completeBraintreeCardSetup(paymentMethodId: String, paymentRequestId: String, profileId: String, nonce: String, cardType: String, priceSource: Boolean): Result2<*>
    /**
     * The caller supplies the LoggingParams sent along with the request.
     */
    suspend fun getPaymentProfiles(loggingParameters: LoggingParams): Result2<List<Profile>>
    suspend fun completeStripeCardSetup(profileId: String, paymentId: String, paymentProvider: String?, priceSource: Boolean): Result2<*>
    suspend fun payDeposit(profileId: String, paymentId: String, paymentRequestId: String, paymentMethodId: String?): Result2<*>
    suspend fun addPrimerKlarnaPayment(paymentMethodId: String, profileId: String?, token: String): Result2<*>
    suspend fun completeBraintreePayPalSetup(paymentMethodId: String, paymentRequestId: String, profileId: String, nonce: String): Result2<*>
    /**
     * Besides the accessors, this is the only non-suspending member, and it returns nothing, so it
     * cannot report failure.
     */
    fun reset()
    suspend fun purchasePass(profileId: String, paymentId: String, paymentRequestId: String, token: String, paymentMethodId: String): Result2<*>
    suspend fun addGooglePayPayment(paymentMethodId: String, token: String, paymentId: String, paymentRequestId: String, riderId: String?): Result2<*>
    suspend fun completeBraintreeGooglePaySetup(paymentMethodId: String, paymentRequestId: String, profileId: String, nonce: String): Result2<*>
    suspend fun addStripeCardPayment(profileId: String, paymentId: String, riderId: String, token: String, paymentMethodId: String?): Result2<*>
    suspend fun addCardWithToken(cardId: String, profileId: String): Result2<*>
}
