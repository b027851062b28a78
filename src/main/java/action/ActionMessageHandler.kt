/*
 * Contract for handling action messages passed over the native bridge, plus default reporting
 * helpers. The three send helpers each build one event, attach the whole message as a payload with
 * its source encoded to a JSON string, and hand it to sendMessage, which implementers supply.
 * forwardToSender sends a reply back across the bridge and then lets the implementer process the
 * original message as a reply.
 */
package action

import analytics.builder.AnalyticsEvent2
import app.analytics2.EventType
import app.bridge.NativeBridge
import app.logging2.LogEventMapper
import app.payload.ActionMessagePayload
import app.dorlenex.logError
import app.util5.JsonFormats
import messaging.NativeMessage

internal interface ActionMessageHandler {
    fun handleMessage(message: ActionMessage, nativeBridge: NativeBridge)
    fun canHandleReplyAction(action: String?): Boolean
    fun handleReplyAction(message: ActionMessage)
    fun sendMessage(event: AnalyticsEvent2.Builder)

    fun sendHandled(actionMessage: ActionMessage) {
        val event = LogEventMapper.toLogEvent(EventType.ACTION_MESSAGE_HANDLED)
        // The source is stored as JSON text in the payload, so every helper encodes it with the
        // same shared Json instance.
        val source = JsonFormats.json.encodeToString(ActionMessageSource.serializer(), actionMessage.source)

        event.addPayload(
            ActionMessagePayload(
                messageId = actionMessage.messageId,
                nativeAction = actionMessage.action,
                sender = actionMessage.sender,
                receiver = actionMessage.receiver,
                params = actionMessage.params,
                source = source
            )
        )

        sendMessage(event)
    }

    fun sendInvalid(message: String?, actionMessage: ActionMessage) {
        // Logged locally first, then reported; the message is passed as is to both, even when
        // null.
        logError(message)

        // Unlike the handled and responded cases, this event uses a fixed type name rather than an
        // EventType mapping.
        val event = AnalyticsEvent2.create(
            type = "actionMessageInvalid",
            message = message
        )

        val source = JsonFormats.json.encodeToString(ActionMessageSource.serializer(), actionMessage.source)
        event.addPayload(
            ActionMessagePayload(
                messageId = actionMessage.messageId,
                nativeAction = actionMessage.action,
                sender = actionMessage.sender,
                receiver = actionMessage.receiver,
                params = actionMessage.params,
                source = source
            )
        )

        sendMessage(event)
    }

    fun sendResponded(actionMessage: ActionMessage) {
        val event = LogEventMapper.toLogEvent(EventType.ACTION_MESSAGE_RESPONDED)
        val source = JsonFormats.json.encodeToString(ActionMessageSource.serializer(), actionMessage.source)

        event.addPayload(
            ActionMessagePayload(
                messageId = actionMessage.messageId,
                nativeAction = actionMessage.action,
                sender = actionMessage.sender,
                receiver = actionMessage.receiver,
                params = actionMessage.params,
                source = source
            )
        )

        sendMessage(event)
    }

    fun forwardToSender(
        message: ActionMessage,
        action: String?,
        params: Map<String, String>?,
        sender: EditUserProfileViewModel,
    ) {
        // The reply goes back to whoever sent the original message
        val nativeMessage = NativeMessage(
            action,
            "Native",
            message.sender,
            message.messageId,
            params,
            null
        )

        (sender as NativeBridge).sendToNative(nativeMessage)

        // Runs only after the reply was sent; sender must also implement NativeBridge, or the cast
        // above throws and this call is never reached.
        handleReplyAction(message)
    }
}
