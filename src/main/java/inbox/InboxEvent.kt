/*
 * Defines one-shot inbox events: do nothing, or open a given deeplink.
 */
package inbox

sealed class InboxEvent {
    object NoOp : InboxEvent()

    data class OpenDeeplink(
        val link: String
    ) : InboxEvent()
}
