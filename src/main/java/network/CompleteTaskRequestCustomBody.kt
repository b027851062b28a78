/*
 * Wraps any JSON tree as the "data" field, for completion bodies with no fixed class.
 */
package network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("com.ixsafen.workflow.internal.network.CompleteTaskRequestCustomBody")
class CompleteTaskRequestCustomBody(
    val data: JsonElement
)
