/*
 * Turns a JSONObject into one of four model types, chosen by the integer `type` given at
 * construction. Type 1 gives an analytics timer event request, 2 a 3DS protocol failure context, 0
 * an authentication data response, and any other value session data. Every call to `a` is
 * forwarded to the converter picked once in `deserializer`, so the same instance always yields the
 * same model type. Nested objects (device, timer properties, billing address) are handed to
 * converters read by reflection from static fields on their own model classes through
 * `jsonObjectDeserializer`.
 */
package app.deserialize

import io.primer.android.analytics.data.models.AnalyticsTimerEventRequest
import io.primer.android.analytics.data.models.DeviceData
import io.primer.android.analytics.data.models.SdkIntegrationType
import io.primer.android.analytics.data.models.ThreeDsProtocolFailureAnalyticsContext
import io.primer.android.analytics.data.models.TimerProperties
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.data.tokenization.models.BillingAddress
import io.primer.android.data.tokenization.models.SessionData
import io.primer.android.payments.core.tokenization.data.model.ResponseCode
import io.primer.android.threeds.data.models.common.AuthenticationDataResponse
import org.json.JSONObject

class ModelDeserializer(
    @JvmField val type: Int
) : JSONObjectDeserializer<JSONDeserializable> {

    /**
     * The branch is fixed when the instance is built. Any `type` other than 0, 1 or 2, negatives
     * included, falls to the session-data branch, so a wrong number yields SessionData rather than
     * an error.
     */
    private val deserializer = when (type) {
        1 -> object : JSONObjectDeserializer<AnalyticsTimerEventRequest> {

            override fun a(jsonObject: JSONObject): AnalyticsTimerEventRequest {
                // The keys "device", "properties", "appIdentifier", "checkoutSessionId" and
                // "createdAt" are read with org.json's get* methods. These throw JSONException
                // when the key is absent, so a missing one fails the whole parse.
                return AnalyticsTimerEventRequest(
                    device = jsonObjectDeserializer<DeviceData>("k").a(jsonObject.getJSONObject("device")),
                    properties = jsonObjectDeserializer<TimerProperties>("f").a(jsonObject.getJSONObject("properties")),
                    appIdentifier = jsonObject.getString("appIdentifier"),
                    sdkIntegrationType =
                    e("sdkIntegrationType", jsonObject)?.let {
                        // valueOf matches the constant name exactly and is case-sensitive. A
                        // string that names no SdkIntegrationType constant throws
                        // IllegalArgumentException instead of producing null.
                        SdkIntegrationType.valueOf(it)
                    },
                    sdkPaymentHandling = e("sdkPaymentHandling", jsonObject),
                    checkoutSessionId = jsonObject.getString("checkoutSessionId"),
                    clientSessionId = e("clientSessionId", jsonObject),
                    orderId = e("orderId", jsonObject),
                    primerAccountId = e("primerAccountId", jsonObject),
                    analyticsUrl = e("analyticsUrl", jsonObject),
                    createdAt = jsonObject.getLong("createdAt")
                )
            }
        }

        2 -> object : JSONObjectDeserializer<ThreeDsProtocolFailureAnalyticsContext> {

            override fun a(jsonObject: JSONObject): ThreeDsProtocolFailureAnalyticsContext {
                // Arguments are positional, so their order must follow the constructor's parameter
                // order. optString yields an empty string for a missing key, so absent fields here
                // never make the parse fail.
                return ThreeDsProtocolFailureAnalyticsContext(
                    jsonObject.optString("errorId"),
                    jsonObject.optString("errorDetails"),
                    jsonObject.optString("description"),
                    jsonObject.optString("errorCode"),
                    jsonObject.optString("errorType"),
                    jsonObject.optString("component"),
                    jsonObject.optString("transactionId"),
                    jsonObject.optString("version"),
                    e("threeDsSdkVersion", jsonObject),
                    jsonObject.optString("initProtocolVersion"),
                    jsonObject.optString("threeDsWrapperSdkVersion"),
                    jsonObject.optString("threeDsSdkProvider")
                )
            }
        }

        0 -> object :
            JSONObjectDeserializer<AuthenticationDataResponse> {

            override fun a(jsonObject: JSONObject): AuthenticationDataResponse {
                // responseCode is the one required field in this branch. A missing key throws
                // JSONException, and a value that names no ResponseCode constant throws
                // IllegalArgumentException.
                return AuthenticationDataResponse(
                    acsReferenceNumber = e("acsReferenceNumber", jsonObject),
                    acsSignedContent = e("acsSignedContent", jsonObject),
                    acsTransactionId = e("acsTransactionId", jsonObject),
                    responseCode = ResponseCode.valueOf(jsonObject.getString("responseCode")),
                    transactionId = e("transactionId", jsonObject),
                    acsOperatorId = e("acsOperatorId", jsonObject),
                    dsReferenceNumber = e("dsReferenceNumber", jsonObject),
                    dsTransactionId = e("dsTransactionId", jsonObject),
                    eci = e("eci", jsonObject),
                    protocolVersion = e("protocolVersion", jsonObject)
                )
            }
        }

        else -> object : JSONObjectDeserializer<SessionData> {

            override fun a(jsonObject: JSONObject): SessionData {
                return SessionData(
                    recurringDescription = e("recurringDescription", jsonObject),
                    billingAddress = jsonObject.optJSONObject("billingAddress")?.let {
                        // This runs only when "billingAddress" holds a JSON object. optJSONObject
                        // returns null for an absent key or a non-object value, which leaves
                        // billingAddress null.
                        jsonObjectDeserializer<BillingAddress>("b").a(it)
                    }
                )
            }
        }
    }

    /**
     * The static return type is JSONDeserializable, so callers must cast to the concrete model
     * that matches the `type` they passed.
     */
    override fun a(jsonObject: JSONObject): JSONDeserializable {
        return deserializer.a(jsonObject)
    }

}

// Reads the deserializer that a model class keeps in the given static field
private inline fun <reified T : JSONDeserializable> jsonObjectDeserializer(fieldName: String): JSONObjectDeserializer<T> {
    // reified T is what lets the inline function reach T's Java class. getDeclaredField sees only
    // fields declared on T itself, not inherited ones, and throws NoSuchFieldException when the
    // name is absent.
    val declaredField = T::class.java.getDeclaredField(fieldName)
    // The field's declared type must be exactly the JSONObjectDeserializer interface. A field
    // declared as an implementing class is rejected here even though it would be assignable.
    if (declaredField.type != JSONObjectDeserializer::class.java) {
        throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
    }
    // get(null) reads a static field. The cast to JSONObjectDeserializer<T> is unchecked because
    // of erasure, so a converter for another model would only fail later, where its result is used
    // as T.
    @Suppress("UNCHECKED_CAST")
    return declaredField.get(null) as JSONObjectDeserializer<T>
}
