/*
 * Immutable record of one routed action message and its origin.
 */
package action

internal data class ActionMessage(
    val action: String,
    val messageId: String,
    val receiver: String,
    val sender: String,
    val params: Map<String, String>,
    val source: ActionMessageSource,
)
