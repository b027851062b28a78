/*
 * Parses a server reply whose clientInstruction object becomes a ClientInstructionDataResponse,
 * which ClientInstructionMapper then turns into a poll step.
 */
package app.session.data

import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.e

internal data class ClientSessionInstructionResponse(
    val clientInstruction: ClientInstructionDataResponse,
) : JSONDeserializable {

    internal companion object {
        @JvmField
        val deserializer = JSONObjectDeserializer<ClientSessionInstructionResponse> { t ->
            val instruction = t.getJSONObject("clientInstruction")
            // A missing clientInstruction, type or pollDelayMilliseconds makes the JSONObject
            // getters throw. A type name not in PollStatus makes valueOf throw
            // IllegalArgumentException. payload is read through e, not through a getter.
            ClientSessionInstructionResponse(
                ClientInstructionDataResponse(
                    type = PollStatus.valueOf(instruction.getString("type")),
                    pollDelayMilliseconds = instruction.getLong("pollDelayMilliseconds"),
                    payload = e("payload", instruction),
                ),
            )
        }
    }
}
