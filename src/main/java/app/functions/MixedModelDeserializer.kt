/*
 * Turns a JSONObject into one of four unrelated models, and the kind value fixed at construction
 * picks which one. Kind 0 gives a Klarna finalize response, 1 a network request description, 2 a
 * validation error, and any other value analytics message properties. Required keys are read with
 * getJSONObject or getString, which throw JSONException when the key is absent. Optional keys go
 * through opt or has checks and leave the field null. Nested objects are handed to other
 * deserializers, so their failures also surface from a. The only state is kind, so one instance
 * can serve many calls.
 */
package app.functions

import app.compose.layout.ActionDispatcher
import app.network.HttpMethod
import app.network.NetworkRequest2
import app.network.RetryPolicy
import io.primer.android.analytics.data.models.AnalyticsContext
import io.primer.android.analytics.data.models.MessageProperties
import io.primer.android.analytics.data.models.MessageType
import io.primer.android.analytics.data.models.Severity
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.a
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.core.data.serialization.json.extensions.f
import io.primer.android.core.data.serialization.json.extensions.g
import io.primer.android.klarna.implementation.session.data.models.FinalizeKlarnaSessionDataResponse
import io.primer.android.klarna.implementation.session.data.models.KlarnaSessionData
import org.json.JSONObject

/**
 * kind selects the output model; every value other than 0, 1 and 2 falls through to the
 * MessageProperties branch instead of failing.
 */
internal class MixedModelDeserializer(
    @JvmField val kind: Int,
) : JSONObjectDeserializer<JSONDeserializable> {
    override fun a(json: JSONObject): JSONDeserializable {
        when (kind) {
            // sessionData is required; the nested object is parsed by KlarnaSessionData's
            // deserializer and becomes the sole constructor argument.
            0 -> {
                // FinalizeKlarnaSessionDataResponse
                val finalizeKlarnaSessionDataResponse =
                    KlarnaSessionData.l.a(json.getJSONObject("sessionData"))
                return FinalizeKlarnaSessionDataResponse(
                    finalizeKlarnaSessionDataResponse,
                )
            }
            1 -> {
                // NetworkRequest2
                val key = json.getString("type")
                val url = json.getString("url")
                // A missing method defaults to GET, and the value is uppercased before valueOf, so
                // "post" is looked up as "POST"; a name with no matching constant throws
                // IllegalArgumentException.
                val enumValue = json.optString("method", "GET").uppercase()
                val hTTPMethod = HttpMethod.valueOf(enumValue)
                val nullable =
                    json.optJSONObject("body")?.f()
                val nullable2 =
                    json.optJSONObject("headers")?.g()
                val nullable3 =
                    json.optJSONObject("query")?.g()
                // retry is optional; optJSONObject yields null both when the key is absent and
                // when it holds a non-object, so the policy then stays null.
                val finalizeKlarnaSessionDataResponse4 =
                    json.optJSONObject("retry")?.let { RetryPolicy.deserializer.a(it) }
                val nullable5 =
                    if (json.has("timeout") && !json.isNull("timeout")) {
                        json.getInt("timeout")
                    } else {
                        null
                    }
                val nullable6 =
                    json.optJSONObject("state")?.f()
                return NetworkRequest2(
                    type = key,
                    url = url,
                    method = hTTPMethod,
                    body = nullable,
                    headers = nullable2,
                    query = nullable3,
                    retry = finalizeKlarnaSessionDataResponse4,
                    timeout = nullable5,
                    state = nullable6,
                )
            }
            2 -> {
                // ValidationError
                val key = json.getString("model")
                // The errors array is required; each element is mapped through
                // ActionDispatcher(11) and the results are collected with toList, so an empty
                // array gives an empty list.
                val checkNotNullExpressionValue =
                    json.getJSONArray("errors").a().map(
                        ActionDispatcher(
                            11,
                        ),
                    ).toList()
                return APIError.ValidationError(
                    key,
                    checkNotNullExpressionValue,
                )
            }
            else -> {
                // MessageProperties
                val enumValue2 =
                    MessageType.valueOf(
                        json.getString(
                            "messageType",
                        ),
                    )
                val key3 = json.getString("message")
                // messageType and severity must match enum constant names exactly, since no case
                // folding is applied here, unlike method above; a mismatch throws
                // IllegalArgumentException.
                val enumValue3 = Severity.valueOf(json.getString("severity"))
                val nullable7 = e("diagnosticsId", json)
                // context is parsed by AnalyticsContext's deserializer only when it is an object,
                // otherwise null is passed on.
                val finalizeKlarnaSessionDataResponse7 =
                    json.optJSONObject("context")?.let {
                        AnalyticsContext.c.a(it)
                    }
                return MessageProperties(
                    enumValue2,
                    key3,
                    enumValue3,
                    nullable7,
                    finalizeKlarnaSessionDataResponse7,
                )
            }
        }
    }
}
