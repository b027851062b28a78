/*
 * Rebuilds response models from JSONObjects, with the [type] given at construction choosing which
 * model every call to a returns. Type 0 builds a PostAuthResponse from a required token, an
 * optional authentication object and a resumeToken. Type 2 builds DeviceData from nine mandatory
 * values, and type 1 and the default branch build icon URLs and card 3DS client token data. Nested
 * objects are decoded by deserializers read by reflection from static fields on their model
 * classes. Each field is checked to be declared exactly as JSONObjectDeserializer before use. A
 * missing required key makes the org.json get calls throw JSONException.
 */
package app.json.mappers

import util.SequenceUtils
import io.primer.android.analytics.data.models.BatteryStatus
import io.primer.android.analytics.data.models.DeviceData
import io.primer.android.analytics.data.models.ScreenData
import io.primer.android.card.implementation.payment.resume.clientToken.data.model.CardNative3DSClientTokenData
import io.primer.android.configuration.data.model.PaymentMethodDisplayMetadataResponse
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONSerializationUtils
import io.primer.android.core.data.serialization.json.extensions.a
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.payments.core.tokenization.data.model.PaymentMethodTokenInternal
import io.primer.android.threeds.data.models.common.AuthenticationDataResponse
import io.primer.android.threeds.data.models.postAuth.PostAuthResponse
import org.json.JSONObject

/**
 * Deserializes one response type, chosen by [type]:
 * 0 for [PostAuthResponse], 1 for an icon URL response, 2 for [DeviceData],
 * anything else for [CardNative3DSClientTokenData].
 */
class ResponseJsonDeserializer(@JvmField val type: Int) : JSONObjectDeserializer<JSONDeserializable> {

    override fun a(json: JSONObject): JSONDeserializable =
        when (type) {
            0 -> {
                JSONSerializationUtils.a
                // Nested deserializers are looked up reflectively on their classes
                val tokenField = PaymentMethodTokenInternal::class.java.getDeclaredField("j")
                // NoSuchFieldException comes first if j is absent; this check then rejects a j of
                // any other declared type before get(null) reads it as a static field.
                if (tokenField.type != JSONObjectDeserializer::class.java) {
                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                }
                @Suppress("UNCHECKED_CAST")
                val tokenDeserializer = tokenField.get(null) as JSONObjectDeserializer<PaymentMethodTokenInternal>
                // token is mandatory, and getJSONObject throws when it is missing or is not an
                // object.
                val token = tokenDeserializer.a(json.getJSONObject("token"))
                // optJSONObject yields null for a missing or non-object authentication, and then
                // the lookup of k is skipped and null is passed.
                val authentication = json.optJSONObject("authentication")?.let { authenticationJson ->
                    val authenticationField = AuthenticationDataResponse::class.java.getDeclaredField("k")
                    if (authenticationField.type != JSONObjectDeserializer::class.java) {
                        throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                    }
                    @Suppress("UNCHECKED_CAST")
                    val authenticationDeserializer =
                        authenticationField.get(null) as JSONObjectDeserializer<AuthenticationDataResponse>
                    authenticationDeserializer.a(authenticationJson)
                }
                // optString does not throw when resumeToken is absent, unlike the get calls.
                PostAuthResponse(token, authentication, json.optString("resumeToken"))
            }

            // The three keys map by position to the constructor, in the order colored, light,
            // dark.
            1 ->
                PaymentMethodDisplayMetadataResponse.ButtonDataResponse.IconUrlDataResponse(
                    e("colored", json),
                    e("light", json),
                    e("dark", json)
                )

            2 -> {
                val batteryLevel = json.getInt("batteryLevel")
                // valueOf needs the exact constant name, so an unknown or differently cased status
                // throws IllegalArgumentException.
                val batteryStatus = BatteryStatus.valueOf(json.getString("batteryStatus"))
                JSONSerializationUtils.a
                val screenField = ScreenData::class.java.getDeclaredField("d")
                if (screenField.type != JSONObjectDeserializer::class.java) {
                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                }
                @Suppress("UNCHECKED_CAST")
                val screenDeserializer = screenField.get(null) as JSONObjectDeserializer<ScreenData>
                // screen is required and is decoded by the deserializer from field d of
                // ScreenData.
                val screen = screenDeserializer.a(json.getJSONObject("screen"))
                val uniqueDeviceIdentifier = json.getString("uniqueDeviceIdentifier")
                val locale = json.getString("locale")
                // getLong accepts any JSON number or numeric string and truncates fractions.
                val memoryFootprint = json.getLong("memoryFootprint")
                val modelIdentifier = json.getString("modelIdentifier")
                val modelName = json.getString("modelName")
                val platformVersion = json.getString("platformVersion")
                // The arguments are positional, so their order must follow the DeviceData
                // constructor.
                DeviceData(
                    batteryLevel,
                    batteryStatus,
                    screen,
                    uniqueDeviceIdentifier,
                    locale,
                    memoryFootprint,
                    modelIdentifier,
                    modelName,
                    platformVersion
                )
            }

            else -> {
                val intent = json.getString("intent")
                // The array is required; the imported a turns it into a sequence that
                // SequenceUtils.toList collects.
                val versions = SequenceUtils.toList(a(json.getJSONArray("supportedThreeDsProtocolVersions")))
                CardNative3DSClientTokenData(intent, versions)
            }
        }
}
