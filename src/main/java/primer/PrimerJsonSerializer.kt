/*
 * Turns one of three payment-related models into an org.json JSONObject. The kind fixed at
 * construction decides which model the argument is cast to and which keys are written. The
 * interface method a forwards to serialize, which starts from an empty object, adds fields by name
 * and returns it.
 */
package primer

import io.primer.android.card.implementation.tokenization.data.model.CardPaymentInstrumentDataRequest
import io.primer.android.configuration.data.model.AddressData
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.data.settings.GooglePayButtonOptions

import org.json.JSONObject

class PrimerJsonSerializer(val kind: Int) : JSONObjectSerializer {
    override fun a(serializable: JSONObjectSerializable): JSONObject = serialize(serializable)

    // The serialized type is picked by kind.
    fun serialize(serializable: JSONObjectSerializable): JSONObject {
        val json = JSONObject()
        // Kind 0 expects card instrument data, 1 address data, and any other value Google Pay
        // button options; an argument of another type throws ClassCastException.
        when (kind) {
            0 -> {
                serializable as CardPaymentInstrumentDataRequest
                json.put("number", serializable.number)
                json.put("expirationMonth", serializable.expirationMonth)
                json.put("expirationYear", serializable.expirationYear)
                json.put("cvv", serializable.cvv)
                // putOpt skips the key when the value is null, so a missing cardholder name or
                // preferred network leaves those keys out, while number, expiry and cvv go through
                // put.
                json.putOpt("cardholderName", serializable.cardholderName)
                // The preferred network is written through its name property.
                json.putOpt("preferredNetwork", serializable.preferredNetwork?.name)
            }

            1 -> {
                serializable as AddressData
                json.putOpt("firstName", serializable.firstName)
                json.putOpt("lastName", serializable.lastName)
                json.putOpt("email", serializable.email)
                json.putOpt("phoneNumber", serializable.phoneNumber)
                json.putOpt("addressLine1", serializable.addressLine1)
                json.putOpt("addressLine2", serializable.addressLine2)
                json.putOpt("addressLine3", serializable.addressLine3)
                json.putOpt("city", serializable.city)
                json.putOpt("state", serializable.state)
                json.putOpt("countryCode", serializable.countryCode)
                json.putOpt("postalCode", serializable.postalCode)
            }

            else -> {
                serializable as GooglePayButtonOptions
                json.put("buttonTheme", serializable.buttonTheme)
                json.put("buttonType", serializable.buttonType)
            }
        }
        return json
    }
}
