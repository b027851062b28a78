package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

/** The rider's payment profiles (v1/payments/profiles). */
@Keep
data class ApiPaymentProfiles(
    @SerializedName("profiles") val profiles: List<ApiPaymentProfile>,
) : ApiModelBase()

/** One payment method of one of the rider's payment profiles. */
@Keep
data class ApiPaymentMethodReference(
    @SerializedName("profile_id") val profileId: String,
    @SerializedName("payment_method_id") val paymentMethodId: String,
)

/**
 * A payment method the rider set up with a provider, to be added to a profile (the personal one
 * when profileId is null). kind names the provider and method ("braintree_card", "stripe_card",
 * "klarna", "adyen_bancontact", "business", ...); token is what the provider gave for it.
 */
@Keep
data class ApiAddPaymentMethodRequest(
    @SerializedName("kind") val kind: String,
    @SerializedName("profile_id") val profileId: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("device_data") val deviceData: String?,
    @SerializedName("company_id") val companyId: String? = null,
)

/**
 * The rider's confirmation of a charge (a debt, a deposit, a ride plan purchase): whichever of the
 * 3-D Secure nonce, Stripe payment intent, Adyen redirect result or carrier-billing PIN the
 * provider asked for. idempotency_key makes a repeated confirmation harmless.
 */
@Keep
data class ApiChargeConfirmRequest(
    @SerializedName("charge_id") val chargeId: String,
    @SerializedName("use_case") val useCase: String?,
    @SerializedName("idempotency_key") val requestId: String?,
    @SerializedName("device_data") val deviceData: String? = null,
    @SerializedName("nonce") val nonce: String? = null,
    @SerializedName("payment_intent_id") val paymentIntentId: String? = null,
    @SerializedName("adyen_redirect_result") val adyenRedirectResult: String? = null,
    @SerializedName("pelsanix_verification_pin") val verificationPin: String? = null,
    @SerializedName("payment_provider") val paymentProvider: String? = null,
)

/** Ends a payment setup (Twint, Cyrazo recurring, MobilePay) the rider was redirected back from. */
@Keep
data class ApiPaymentSetupCompletion(
    @SerializedName("setup_id") val setupId: String,
    @SerializedName("verification_code") val verificationCode: String? = null,
)

/** Buys a ride plan (pass) in a zone with the rider's default payment method. */
@Keep
data class ApiRidePlanPurchaseRequest(
    @SerializedName("product_id") val productId: String,
    @SerializedName("zone_id") val zoneId: String,
    @SerializedName("idempotency_key") val requestId: String,
    @SerializedName("device_data") val deviceData: String?,
    @SerializedName("adyen_return_url") val adyenReturnUrl: String,
)

/** Asks for the deposit a ride in a zone needs to be held on the rider's default payment method. */
@Keep
data class ApiPreAuthorizeRequest(
    @SerializedName("zone_id") val zoneId: String,
    @SerializedName("ride_id") val rideId: String,
    @SerializedName("device_data") val deviceData: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("adyen_return_url") val adyenReturnUrl: String,
)
