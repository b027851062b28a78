/*
 * Turns one JSON object into one of five response models, chosen by kind: configuration (0),
 * payment (1), vaulted payment method token (2), error analytics context (3), and bin data item
 * for any other value. Required keys are read with getString, getJSONArray, getInt or getBoolean,
 * which throw JSONException when the key is absent. Optional nested objects are read with
 * optJSONObject and left null when absent. A nested model is built by reading a static field of
 * its class through reflection, checking that the field is declared as JSONObjectDeserializer, and
 * passing the sub-object to its a method. Enum keys go through valueOf, so an unknown name fails
 * the whole parse.
 */
package app.json.deserializers

import app.compose.layout.ApiRequestInvoker
import app.functions.ActionDispatcher
import bindata.BinDataItemResponse
import io.primer.android.analytics.data.models.ErrorAnalyticsContext
import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.configuration.data.model.ClientSessionDataResponse
import io.primer.android.configuration.data.model.ConfigurationDataResponse
import io.primer.android.configuration.data.model.ConfigurationKeysDataResponse
import io.primer.android.configuration.data.model.Environment
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.a
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.data.tokenization.models.PaymentInstrumentData
import io.primer.android.payments.core.create.data.model.CheckoutOutcome
import io.primer.android.payments.core.create.data.model.PaymentDataResponse
import io.primer.android.payments.core.create.data.model.PaymentStatus
import io.primer.android.payments.core.create.data.model.RequiredActionData
import io.primer.android.payments.core.tokenization.data.model.BasePaymentToken
import io.primer.android.vault.implementation.vaultedMethods.data.model.PaymentMethodVaultTokenInternal
import org.json.JSONObject

// kind selects which response model is built from the JSON object;
// nested models are read through the deserializer kept in a static field of their class
class ConfigurationModelDeserializer(@JvmField val kind: Int) : JSONObjectDeserializer<JSONDeserializable> {
    /**
     * The branch is picked from kind on each call, and no other state is kept. Any kind outside 0
     * to 3, negatives included, falls to the bin data branch, where network goes through
     * CardNetwork.Type.a and most keys are required strings.
     */
    override fun a(t: JSONObject): JSONDeserializable =
        when (kind) {
            // Both arrays are required. Each element of paymentMethods is mapped through
            // ApiRequestInvoker(3), and each element of checkoutModules through
            // ActionDispatcher(10), then collected with toList.
            0 ->
                ConfigurationDataResponse(
                    t.getString("pciUrl"),
                    t.getString("coreUrl"),
                    t.getString("binDataUrl"),
                    t.optString("assetsUrl"),
                    t.getJSONArray("paymentMethods").a().map(ApiRequestInvoker(3)).toList(),
                    t.getJSONArray("checkoutModules").a().map(ActionDispatcher(10)).toList(),
                    t.optJSONObject("keys")?.let {
                        // getDeclaredField throws NoSuchFieldException if the class has no field
                        // d, and get(null) reads it as a static field. The check compares the
                        // declared type exactly, so a field declared as any other type ends in
                        // IllegalStateException with the message below, before the cast is
                        // attempted.
                        val declaredField = ConfigurationKeysDataResponse::class.java.getDeclaredField("d")
                        check(declaredField.type == JSONObjectDeserializer::class.java) {
                            "Deserializer is not of the type JSONObjectDeserializer"
                        }
                        (declaredField.get(null) as JSONObjectDeserializer<*>).a(it) as ConfigurationKeysDataResponse
                    },
                    run {
                        // Unlike keys, clientSession is required, so run always builds it. The
                        // reflective lookup happens first, then getJSONObject throws if the key is
                        // missing.
                        val declaredField = ClientSessionDataResponse::class.java.getDeclaredField("j")
                        check(declaredField.type == JSONObjectDeserializer::class.java) {
                            "Deserializer is not of the type JSONObjectDeserializer"
                        }
                        (declaredField.get(null) as JSONObjectDeserializer<*>)
                            .a(t.getJSONObject("clientSession")) as ClientSessionDataResponse
                    },
                    Environment.valueOf(t.getString("env")),
                    t.e("primerAccountId"),
                )
            // Payment branch. status must name a PaymentStatus constant, and a missing
            // showSuccessCheckoutOnPendingPayment reads as false through optBoolean.
            // checkoutOutcome is converted with CheckoutOutcome.valueOf only when the value read
            // for it is non-null.
            1 ->
                PaymentDataResponse(
                    t.getString("id"),
                    t.getString("date"),
                    PaymentStatus.valueOf(t.getString("status")),
                    t.getString("orderId"),
                    t.getString("currencyCode"),
                    t.getInt("amount"),
                    t.e("customerId"),
                    t.e("paymentFailureReason"),
                    t.optJSONObject("requiredAction")?.let {
                        // requiredAction is optional, so it stays null when the key is absent.
                        // When it is present, it is built by the deserializer in
                        // RequiredActionData's static field d, after the same type check.
                        val declaredField = RequiredActionData::class.java.getDeclaredField("d")
                        check(declaredField.type == JSONObjectDeserializer::class.java) {
                            "Deserializer is not of the type JSONObjectDeserializer"
                        }
                        (declaredField.get(null) as JSONObjectDeserializer<*>).a(it) as RequiredActionData
                    },
                    t.optBoolean("showSuccessCheckoutOnPendingPayment"),
                    t.e("checkoutOutcome")?.let { CheckoutOutcome.valueOf(it) },
                )
            // Vaulted token branch. Three optional nested objects are each built by the static
            // field of their own class (o, b and f respectively), while isVaulted is a required
            // boolean and analyticsId is read with optString.
            2 ->
                PaymentMethodVaultTokenInternal(
                    t.getString("id"),
                    t.getString("paymentMethodType"),
                    t.getString("paymentInstrumentType"),
                    t.optJSONObject("paymentInstrumentData")?.let {
                        val declaredField = PaymentInstrumentData::class.java.getDeclaredField("o")
                        check(declaredField.type == JSONObjectDeserializer::class.java) {
                            "Deserializer is not of the type JSONObjectDeserializer"
                        }
                        (declaredField.get(null) as JSONObjectDeserializer<*>).a(it) as PaymentInstrumentData
                    },
                    t.optJSONObject("vaultData")?.let {
                        val declaredField = BasePaymentToken.VaultDataResponse::class.java.getDeclaredField("b")
                        check(declaredField.type == JSONObjectDeserializer::class.java) {
                            "Deserializer is not of the type JSONObjectDeserializer"
                        }
                        (declaredField.get(null) as JSONObjectDeserializer<*>).a(it) as BasePaymentToken.VaultDataResponse
                    },
                    t.optJSONObject("threeDSecureAuthentication")?.let {
                        val declaredField =
                            BasePaymentToken.AuthenticationDetailsDataResponse::class.java.getDeclaredField("f")
                        check(declaredField.type == JSONObjectDeserializer::class.java) {
                            "Deserializer is not of the type JSONObjectDeserializer"
                        }
                        (declaredField.get(null) as JSONObjectDeserializer<*>)
                            .a(it) as BasePaymentToken.AuthenticationDetailsDataResponse
                    },
                    t.getBoolean("isVaulted"),
                    t.optString("analyticsId"),
                )
            // Both keys are read without throwing on absence: errorId through optString and
            // paymentMethodType through e.
            3 ->
                ErrorAnalyticsContext(
                    t.optString("errorId"),
                    t.e("paymentMethodType"),
                )
            else ->
                BinDataItemResponse(
                    CardNetwork.Type.a(t.getString("network")),
                    t.getString("displayName"),
                    t.getString("issuerCountryCode"),
                    t.e("issuerName"),
                    t.getString("accountFundingType"),
                    t.getString("prepaidReloadableIndicator"),
                    t.getString("productUsageType"),
                    t.getString("productCode"),
                    t.getString("productName"),
                    t.e("issuerCurrencyCode"),
                    t.getString("regionalRestriction"),
                    t.getString("accountNumberType"),
                )
        }
}
