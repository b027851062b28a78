package app.payment3

import androidx.lifecycle.J_2
import androidx.lifecycle.MutableLiveData
import app.callbacks6.B2BPaymentRegistrationData
import app.callbacks6.BusinessRiderRegistrationData
import payment.AdyenSetupData
import payment.PaymentProvider
import profiles.PaymentProfilesRequest

/**
 * Payment setup and registration calls. Most return Any?, so callers must check the result type
 * themselves.
 */
interface PaymentManager {
    /**
     * Only setupId and provider are required. Implementations must accept every other field
     * missing.
     */
    suspend fun addPaymentMethodWithToken(setupId: String, nonce: String?, setupIntentId: String?, paymentSource: String?, sourceDetails: String?, provider: PaymentProvider): Any?

    suspend fun addCardWithToken(setupId: String, token: String): Any?
    suspend fun addPayPalPayment(setupId: String, nonce: String?, email: String?, id: String?, active: String): Any?
    suspend fun addGooglePayPayment(setupId: String, nonce: String?, cardDescription: String?, cardNonce: String, last4: String?): Any?

    suspend fun addStripeCardPayment(paymentId: String, token: String?, last4: String, expiryMonth: String, expiryYear: String): Any?
    suspend fun addPendingPayment(paymentMethodId: String, paymentNonce: String, deviceData: String, customerId: String): Any?
    suspend fun setupAdyenPayment(setupId: String, threeDS2FingerprintResult: String?, adyenData: AdyenSetupData): Any?
    suspend fun completeStripeCardSetup(paymentId: String, status: String?, last4: String?, isDefault: Boolean): Any?

    suspend fun completeBraintreeGooglePaySetup(paymentId: String, paymentNonce: String?, deviceData: String?, customerId: String): Any?
    suspend fun completeBraintreeCardSetup(paymentId: String, paymentNonce: String?, last4: String?, cardBrand: String?, status: String, isDefault: Boolean): Any?
    suspend fun completeBraintreePayPalSetup(paymentId: String, paymentNonce: String?, deviceData: String?, email: String): Any?
    suspend fun getPaymentProfiles(request: PaymentProfilesRequest): Any?
    suspend fun fetchHasPaymentMethod(): Boolean
    /**
     * Unlike fetchHasPaymentMethod, this returns Any?, so the result type is for the caller to
     * check.
     */
    suspend fun fetchDefaultPaymentMethod(): Any?

    suspend fun addCardPaymentMethod(id: String, name: String, expMonth: String, expYear: String): Any?

    suspend fun addB2BPayment(registrationData: B2BPaymentRegistrationData, paymentSource: String?): Any?
    suspend fun addVoucherPayment(paymentId: String, voucherCode: String): Any?
    suspend fun addRiderPayment(productId: String, currency: String, token: String, account: String): Any?
    suspend fun addBraintreePayment(paymentMethodId: String, paymentNonce: String, currency: String, customerId: String?, rideId: String): Any?

    suspend fun addPrimerKlarnaPayment(paymentToken: String, paymentId: String, returnUrl: String): Any?

    fun reset()
    /**
     * Star-projected, so callers can observe this but cannot set values into it without a cast.
     */
    val paymentStatusLiveData: MutableLiveData<*>
    val paymentMethodsFlow: J_2<*>
    /**
     * Star-projected like the status data, so holders of this interface can only read it.
     */
    val paymentMethodsLiveData: MutableLiveData<*>

    val paymentMethodsStateFlow: J_2<*>
    suspend fun completeBusinessRiderRegistration(registrationData: BusinessRiderRegistrationData, businessId: String): Any?
}
