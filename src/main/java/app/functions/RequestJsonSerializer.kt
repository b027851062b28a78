/*
 * Builds a JSONObject for one of five models, chosen by the arity fixed at construction. The five
 * are a customer token request, a missing-dependency failure request, device data, shipping
 * address parameters and a bank issuer payment instrument. Branches copy fields under fixed keys,
 * and each nested model is serialized through reflection by the serializer found in a static field
 * of its class. Any arity outside 0 to 3 takes the bank issuer branch.
 */
package app.functions

import io.primer.android.analytics.data.models.DeviceData
import io.primer.android.analytics.data.models.ScreenData
import io.primer.android.banks.implementation.tokenization.data.model.BankIssuerPaymentInstrumentDataRequest
import io.primer.android.banks.implementation.tokenization.data.model.BankIssuerSessionInfoDataRequest
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.data.settings.PrimerGoogleShippingAddressParameters
import io.primer.android.klarna.implementation.session.data.models.CreateCustomerTokenDataRequest
import io.primer.android.klarna.implementation.session.data.models.LocaleDataRequest
import io.primer.android.threeds.data.models.postAuth.BaseFailureContinueAuthDataRequest
import io.primer.android.threeds.data.models.postAuth.MissingDependencyFailureContinueAuthDataRequest
import org.json.JSONObject

/** Serializes one of several request types to JSON, selected by [arity]. */
public class RequestJsonSerializer(val arity: Int) : JSONObjectSerializer<JSONObjectSerializable> {
    /**
     * Each branch returns a fresh JSONObject, so calls are independent, and a model whose class
     * does not match the arity throws at the cast.
     */
    override fun a(model: JSONObjectSerializable): JSONObject {
        when (arity) {
            0 ->  {
                model as CreateCustomerTokenDataRequest
                val json = JSONObject()
                json.put("paymentMethodConfigId", model.a)
                json.put("sessionId", model.b)
                json.put("authorizationToken", model.c)
                // Only description goes through putOpt, which skips the key when the value is
                // null.
                json.putOpt("description", model.d)
                // the serializer is kept in a static field of the model class
                val declaredField = LocaleDataRequest::class.java.getDeclaredField("d")
                // Throws IllegalStateException if the static field d is not declared as
                // JSONObjectSerializer, so a changed field type fails here instead of at the cast.
                check(declaredField.type == JSONObjectSerializer::class.java) { "Serializer is not of the type JSONObjectSerializable" }
                json.put("localeData", (declaredField.get(null) as JSONObjectSerializer<LocaleDataRequest>).a(model.e))
                return json
            }
            1 ->  {
                model as MissingDependencyFailureContinueAuthDataRequest
                // No fields are added beyond those in the object from
                // BaseFailureContinueAuthDataRequest.f.a, unlike
                // DefaultFailureContinueAuthDataRequest in ModelJsonSerializer.
                return BaseFailureContinueAuthDataRequest.f.a(model)
            }
            2 ->  {
                model as DeviceData
                val json = JSONObject()
                json.put("batteryLevel", model.a)
                // The battery status is written as its name string.
                json.put("batteryStatus", model.b.name)
                val declaredField = ScreenData::class.java.getDeclaredField("c")
                check(declaredField.type == JSONObjectSerializer::class.java) { "Serializer is not of the type JSONObjectSerializable" }
                // The screen entry is a nested object produced by the ScreenData serializer, while
                // the remaining device fields are copied flat.
                json.put("screen", (declaredField.get(null) as JSONObjectSerializer<ScreenData>).a(model.c))
                json.put("uniqueDeviceIdentifier", model.d)
                json.put("locale", model.e)
                json.put("memoryFootprint", model.f)
                json.put("modelIdentifier", model.g)
                json.put("modelName", model.h)
                json.put("platformVersion", model.i)
                return json
            }
            3 ->  {
                model as PrimerGoogleShippingAddressParameters
                val json = JSONObject()
                json.put("phoneNumberRequired", model.a)
                return json
            }
            else ->  {
                model as BankIssuerPaymentInstrumentDataRequest
                val json = JSONObject()
                // The type key is written first through putOpt, then the two identifiers, then the
                // nested session info from the serializer in the static field e.
                json.putOpt("type", model.d.name)
                json.put("paymentMethodType", model.a)
                json.put("paymentMethodConfigId", model.b)
                val declaredField = BankIssuerSessionInfoDataRequest::class.java.getDeclaredField("e")
                check(declaredField.type == JSONObjectSerializer::class.java) { "Serializer is not of the type JSONObjectSerializable" }
                json.put("sessionInfo", (declaredField.get(null) as JSONObjectSerializer<BankIssuerSessionInfoDataRequest>).a(model.c))
                return json
            }
        }
    }
}
