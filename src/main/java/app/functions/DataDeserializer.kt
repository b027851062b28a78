/*
 * Turns a JSONObject into one of two response models, chosen by `kind`. Kind 0 reads a client
 * token, a session id and an optional categories array into CreateSessionDataResponse. Any other
 * kind reads a required action's name, description and a url into RequiredActionData. Missing
 * required keys make getString throw JSONException.
 */
package app.functions

import app.dispatch.SwitchFunction
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.klarna.implementation.session.data.models.CreateSessionDataResponse
import io.primer.android.payments.core.create.data.model.RequiredActionData
import io.primer.android.payments.core.create.data.model.RequiredActionName
import org.json.JSONObject
import sequences.SequenceUtils

class DataDeserializer(private val kind: Int) : JSONObjectDeserializer<JSONDeserializable> {
    override fun a(json: JSONObject): JSONDeserializable = when (kind) {
        0 -> run {
            val clientToken = json.getString("clientToken")
            val sessionId = json.getString("sessionId")
            // optJSONArray gives null when categories is absent or is not an array, and orEmpty
            // then yields an empty list. Each element is mapped through SwitchFunction(1).
            val categories = json.optJSONArray("categories")?.let {
                SequenceUtils.toList(
                    SequenceUtils.map(io.primer.android.core.data.serialization.json.extensions.a(it), SwitchFunction(1))
                )
            }.orEmpty()
            CreateSessionDataResponse(clientToken, sessionId, categories)
        }
        else -> run {
            // valueOf throws IllegalArgumentException unless the string exactly matches a
            // RequiredActionName constant.
            val name = RequiredActionName.valueOf(json.getString("name"))
            val description = json.getString("description")
            // The url argument is read from the clientToken key, not from a key named url.
            val url = e("clientToken", json)
            RequiredActionData(name, description, url)
        }
    }
}
