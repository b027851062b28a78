/*
 * Holds one poll instruction: its status, the delay before the next poll, and an optional raw
 * payload.
 */
package app.session.data

import io.primer.android.core.data.serialization.json.JSONDeserializable

internal data class ClientInstructionDataResponse(
    val type: PollStatus,
    val pollDelayMilliseconds: Long,
    val payload: String?,
) : JSONDeserializable {

    internal companion object
}
