/*
 * Builds a JSONObject for one of three model types, chosen by the arity fixed at construction: an
 * order item, a default failure continue-auth request, or Google Pay options. Each branch casts
 * the model and copies its fields under fixed keys. For nested models, it looks up the serializer
 * held in a static field of that model's class by reflection and embeds its output. Any arity
 * other than 0 or 1 takes the Google Pay branch.
 */
package app.functions

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.data.settings.GooglePayButtonOptions
import io.primer.android.data.settings.PrimerGooglePayOptions
import io.primer.android.data.settings.PrimerGoogleShippingAddressParameters
import io.primer.android.klarna.implementation.session.data.models.CreateCheckoutPaymentSessionDataRequest
import io.primer.android.threeds.data.models.postAuth.BaseFailureContinueAuthDataRequest
import io.primer.android.threeds.data.models.postAuth.DefaultFailureContinueAuthDataRequest
import org.json.JSONArray
import org.json.JSONObject

/** Serializes one of several model types to JSON, selected by [arity]. */
public class ModelJsonSerializer(val arity: Int) : JSONObjectSerializer<JSONObjectSerializable> {
    override fun a(model: JSONObjectSerializable): JSONObject {
        when (arity) {
            0 ->  {
                model as CreateCheckoutPaymentSessionDataRequest.OrderItem
                val json = JSONObject()
                // With org.json, put with a null value leaves the key out, so null item fields are
                // absent from the result rather than written as JSON null.
                json.put("name", model.a)
                json.put("unitAmount", model.b)
                json.put("reference", model.c)
                json.put("quantity", model.d)
                json.put("discountAmount", model.e)
                json.put("productType", model.f)
                json.put("taxAmount", model.g)
                return json
            }
            1 ->  {
                model as DefaultFailureContinueAuthDataRequest
                // Starts from the object returned by BaseFailureContinueAuthDataRequest.f.a and
                // adds four fields. putOpt skips the two version fields when they are null.
                val json = BaseFailureContinueAuthDataRequest.f.a(model)
                json.putOpt("initProtocolVersion", model.h)
                json.put("threeDsWrapperSdkVersion", model.j)
                json.putOpt("threeDsSdkVersion", model.g)
                json.put("threeDsSdkProvider", model.k.name)
                return json
            }
            else ->  {
                model as PrimerGooglePayOptions
                val json = JSONObject()
                json.put("merchantName", model.a)
                // The card networks collection becomes a JSONArray in its iteration order.
                json.put("allowedCardNetworks", JSONArray(model.b))
                json.put("buttonStyle", model.c.name)
                json.put("captureBillingAddress", model.d)
                json.put("existingPaymentMethodRequired", model.e)
                val shippingAddress = model.f
                val shippingAddressJson = if (shippingAddress != null) {
                    // the serializer is kept in a static field of the model class
                    val declaredField = PrimerGoogleShippingAddressParameters::class.java.getDeclaredField("b")
                    // check throws IllegalStateException with this message if the field is not
                    // declared as JSONObjectSerializer, so the unchecked cast and get(null) below
                    // only run on a matching field.
                    check(declaredField.type == JSONObjectSerializer::class.java) { "Serializer is not of the type JSONObjectSerializable" }
                    (declaredField.get(null) as JSONObjectSerializer<PrimerGoogleShippingAddressParameters>).a(shippingAddress)
                } else {
                    null
                }
                // A missing address yields null here, which put turns into an absent
                // shippingAddressParameters key.
                json.put("shippingAddressParameters", shippingAddressJson)
                json.put("requireShippingMethod", model.g)
                json.put("emailAddressRequired", model.h)
                val declaredField = GooglePayButtonOptions::class.java.getDeclaredField("c")
                check(declaredField.type == JSONObjectSerializer::class.java) { "Serializer is not of the type JSONObjectSerializable" }
                // Unlike the shipping address, the button options are serialized with no null
                // check on model.i.
                json.put("buttonOptions", (declaredField.get(null) as JSONObjectSerializer<GooglePayButtonOptions>).a(model.i))
                return json
            }
        }
    }
}
