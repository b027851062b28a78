/*
 * Parses a JSONObject into one of four models, chosen by the fixed kind: 0 a processing result, 1
 * customer data, 2 a UI analytics event, and any other value a 3DS runtime failure context. Nested
 * objects such as addresses, device and properties go to deserializers read by reflection from
 * static fields of their model classes. Keys read with getString, getLong or getJSONObject must be
 * present, or JSONException is thrown. Keys read with e, optString or optJSONObject may be absent.
 */
package app.processing

import analytics.AnalyticsStatus
import io.primer.android.analytics.data.models.AnalyticsUIEventRequest
import io.primer.android.analytics.data.models.DeviceData
import io.primer.android.analytics.data.models.SdkIntegrationType
import io.primer.android.analytics.data.models.ThreeDsRuntimeFailureAnalyticsContext
import io.primer.android.analytics.data.models.UIProperties
import io.primer.android.configuration.data.model.AddressData
import io.primer.android.configuration.data.model.CustomerDataResponse
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.e
import org.json.JSONObject

class ProcessingResultDeserializer(val kind: Int) : JSONObjectDeserializer<JSONDeserializable> {
    override fun a(json: JSONObject): JSONDeserializable = when (kind) {
        0 -> {
            // newState must be a JSON object and is kept as its serialized text. A missing key, or
            // a value that is not an object, throws.
            val newState = json.getJSONObject("newState").toString()
            // optJSONObject gives null when the key is missing or is not an object, and then
            // action stays null. Once action is present, id, type and params are all required.
            val actionJson = json.optJSONObject("action")
            val action = if (actionJson != null) {
                ProcessingAction(
                    actionJson.getString("id"),
                    actionJson.getString("type"),
                    actionJson.getString("params")
                )
            } else {
                null
            }
            val terminalJson = json.optJSONObject("terminal")
            val terminal = if (terminalJson != null) {
                // outcome is required once terminal exists. Matching is exact string equality, so
                // a value in a different letter case also falls to UNSUPPORTED.
                val outcome = terminalJson.getString("outcome")
                // Outcomes this client does not know map to UNSUPPORTED.
                val status = AnalyticsStatus.entries.firstOrNull { it.value == outcome }
                    ?: AnalyticsStatus.UNSUPPORTED
                ProcessingTerminal(status)
            } else {
                null
            }
            val errorJson = json.optJSONObject("error")
            val error = if (errorJson != null) {
                // As with action, an error object must carry all three fields.
                ProcessingError(
                    errorJson.getString("code"),
                    errorJson.getString("message"),
                    errorJson.getString("diagnosticsId")
                )
            } else {
                null
            }
            // action, terminal and error are independent, so any mix of them can be null.
            ProcessingResult(newState, action, terminal, error)
        }
        1 -> CustomerDataResponse(
            customerId = e("customerId", json),
            firstName = e("firstName", json),
            lastName = e("lastName", json),
            emailAddress = e("emailAddress", json),
            homePhone = e("homePhone", json),
            mobileNumber = e("mobileNumber", json),
            workPhone = e("workPhone", json),
            nationalDocumentId = e("nationalDocumentId", json),
            billingAddress = json.optJSONObject("billingAddress")?.let {
                // A billing address that is missing or not an object leaves the field null rather
                // than throwing.
                deserializerOf(AddressData::class.java, "m").a(it) as AddressData
            },
            shippingAddress = json.optJSONObject("shippingAddress")?.let {
                // The address deserializer is looked up by reflection again for the shipping
                // address.
                deserializerOf(AddressData::class.java, "m").a(it) as AddressData
            }
        )
        2 -> AnalyticsUIEventRequest(
            device = deserializerOf(DeviceData::class.java, "k")
                .a(json.getJSONObject("device")) as DeviceData,
            properties = deserializerOf(UIProperties::class.java, "g")
                .a(json.getJSONObject("properties")) as UIProperties,
            appIdentifier = json.getString("appIdentifier"),
            sdkIntegrationType = e("sdkIntegrationType", json)?.let(
                SdkIntegrationType::valueOf
            ),
            sdkPaymentHandling = e("sdkPaymentHandling", json),
            checkoutSessionId = json.getString("checkoutSessionId"),
            clientSessionId = e("clientSessionId", json),
            orderId = e("orderId", json),
            primerAccountId = e("primerAccountId", json),
            analyticsUrl = e("analyticsUrl", json),
            createdAt = json.getLong("createdAt")
        )
        else -> ThreeDsRuntimeFailureAnalyticsContext(
            json.optString("errorId"),
            e("threeDsSdkVersion", json),
            json.optString("initProtocolVersion"),
            e("errorCode", json),
            json.optString("threeDsWrapperSdkVersion"),
            json.optString("threeDsSdkProvider")
        )
    }

    // Reads the static deserializer that a model class keeps in the named field.
    private fun deserializerOf(modelClass: Class<*>, fieldName: String): JSONObjectDeserializer<*> {
        // Throws NoSuchFieldException when the class does not declare that field itself.
        val field = modelClass.getDeclaredField(fieldName)
        // Only a field declared exactly as JSONObjectDeserializer is accepted.
        if (field.type != JSONObjectDeserializer::class.java) {
            throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
        }
        // A null receiver works only for static fields.
        return field.get(null) as JSONObjectDeserializer<*>
    }
}
