/*
 * Routes messages between named components, each registered as a receiver on a target, and holds
 * messages for names that have not registered yet. postMessage is the entry point: a handshake
 * enables the sender's receivers, MessageBridgeWillStart drops every receiver of the sending
 * target, and a sender without an enabled receiver is rejected. After that, "*" broadcasts to
 * every other component and anything else goes to queueMessage. queueMessage hands a message to
 * each receiver of that name, or keeps it in pendingMessages, which addReceiver2 replays through
 * postMessage once the name registers. Each step is reported as an analytics event through the
 * container's logger.
 */
package messaging2

import analytics.builder.AnalyticsEvent2
import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import app.logging2.LogEventMapper
import app.dorlenex.SharedUtils
import app.util5.WeakRefDelegate
import com.selviren.mobile.sdk.activity.a_2
import dependencies.DependencyContainer2
import webview.bridge.EventSource

class MessageQueueController(dependencyContainer2: DependencyContainer2?) {
    /**
     * Read on every use; when it yields null no events are logged, notifyMessagePosted is skipped
     * and receivers get a null logger, so they still deliver or queue but log nothing.
     */
    val dependencyContainer: DependencyContainer2? by WeakRefDelegate(dependencyContainer2)
    /**
     * One SdkState per registration; a component name can appear more than once, since
     * addReceiver2 only warns on duplicates, and entries leave only through removeReceiver.
     */
    private val receivers = ArrayList<SdkState>()
    /**
     * Messages addressed to names with no receiver yet, paired with the target that posted them;
     * at most 100 per receiver name, and handshakes are never held here.
     */
    private val pendingMessages: ArrayList<Pair<NativeMessage, BrazeBannerSuspendLambda>> = ArrayList()

    /**
     * Matches on component name and on targetId() rather than target equality, returning entries
     * in registration order; postMessage relies on the first one's enabled flag.
     */
    private fun findReceivers(
        target: BrazeBannerSuspendLambda,
        componentName: String,
    ): ArrayList<SdkState> {
        val result = ArrayList<SdkState>()
        for (receiver in receivers) {
            if (receiver.componentName == componentName && receiver.target.targetId() == target.targetId()) {
                result.add(receiver)
            }
        }
        return result
    }

    private fun reportEvent(event: AnalyticsEvent2.Entry) {
        this.dependencyContainer?.analyticsLoggerDelegate()?.log(event)
    }

    /**
     * Broadcast for receiver "*": each registered receiver gets a copy whose receiver field is set
     * to its own name, with action, id, params and wrapper unchanged. Example: with receivers A, B
     * and C, sender B and C's target invalidated, A gets a copy, B is skipped and every receiver
     * of C's target is removed.
     */
    private fun forwardToAll(message: NativeMessage) {
        var forwardMessageEvent = LogEventMapper.toLogEvent(EventType.WEB_VIEW_MESSAGE_FORWARD_TO_ALL)
        forwardMessageEvent.setMessage(message)
        reportEvent(forwardMessageEvent)
        // Iterate over a copy, removeReceiver() may remove entries from the list
        for (receiver in ArrayList(receivers)) {
            var localMessage =
                NativeMessage(message.action, message.sender, receiver.componentName, message.messageId, message.params, message.wrapper)
            // A component never receives its own broadcast; the match is by name, not by target.
            if (message.sender == receiver.componentName) {
                continue
            }
            var eventSource1 = receiver.target as? EventSource
            if (eventSource1 != null && eventSource1.invalidated) {
                var invalidatedTargetEvent = LogEventMapper.toLogEvent(EventType.WEB_VIEW_MESSAGE_TARGET_INVALIDATED)
                invalidatedTargetEvent.setMessage(message)
                reportEvent(invalidatedTargetEvent)
                // Passes the copy, so the wipe event records this entry's receiver name.
                removeReceiver(localMessage, receiver.target)
                continue
            }
            var forwardToQueueEvent = LogEventMapper.toLogEvent(EventType.WEB_VIEW_MESSAGE_FORWARDED_TO_QUEUE)
            forwardToQueueEvent.setSdkState(receiver)
            forwardToQueueEvent.setMessage(localMessage)
            reportEvent(forwardToQueueEvent)
            // Delivered now if enabled, otherwise held in the receiver's own queue until a
            // handshake from its component.
            receiver.deliverOrQueue(localMessage, this.dependencyContainer?.analyticsLoggerDelegate())
        }
    }

    /**
     * Removes every receiver whose target equals the given one, whatever its component name, and
     * logs the wipe event even when nothing matched; the message is used only for that event.
     */
    fun removeReceiver(
        message: NativeMessage,
        target: BrazeBannerSuspendLambda,
    ) {
        receivers.removeAll { it.target == target }
        var wipedReceiversEvent = LogEventMapper.toLogEvent(EventType.MESSAGE_QUEUE_WIPED_ALL_RECEIVERS)
        wipedReceiversEvent.setMessage(message)
        reportEvent(wipedReceiversEvent)
    }

    /**
     * Registers a new, initially disabled receiver and then replays pending messages addressed to
     * its name; any failure is logged and reported as an error event instead of being thrown.
     */
    fun addReceiver2(
        target: BrazeBannerSuspendLambda,
        componentName: String,
    ) {
        try {
            // A name already in use is only reported; the new entry is still added, so two
            // receivers can share a name and both get its messages.
            var equalComponentName = receivers.firstOrNull() { it.componentName == componentName }
            if (equalComponentName != null) {
                SharedUtils.logIfEnabled(this, "A component with the name ${componentName} has already been registered.")
                var addedDuplicateReceiverEvent = LogEventMapper.toLogEvent(EventType.MESSAGE_QUEUE_ADDED_DUPLICATE_RECEIVER)
                addedDuplicateReceiverEvent.setSdkState(equalComponentName)
                reportEvent(addedDuplicateReceiverEvent)
            }
            var sdkState = SdkState(target, componentName)

            receivers.add(sdkState)
            var addedReceiverEvent = LogEventMapper.toLogEvent(EventType.MESSAGE_QUEUE_ADDED_RECEIVER)
            addedReceiverEvent.setSdkState(sdkState)
            reportEvent(addedReceiverEvent)

            // Replay goes through postMessage, so the original sender must still have an enabled
            // receiver, or the message is reported as not ready and still discarded below. With
            // the name now registered, the replay takes queueMessage's delivering branch and waits
            // in the new receiver's queue until it is enabled.
            var readyMessages = pendingMessages.filter() { it.first.receiver == componentName }
            for (message in readyMessages) {
                postMessage(message.first, message.second)
            }

            // Removal is by pair equality, which for the data class message also compares its
            // wrapper.
            pendingMessages.removeAll(readyMessages)
        } catch (t: Throwable) {
            val errorMessage = a_2.a(
                t,
                StringBuilder("Failed to add receiver (target: ").append(target.targetId()).append(", componentName: ")
                    .append(componentName).append(") to the message queue controller. Error: "),
            )
            SharedUtils.logError(this, errorMessage, null)
            reportEvent(
                AnalyticsEvent2.createErrorEvent("failedToAddReceiverToMessageQueueController", errorMessage)
            )
        }
    }

    /**
     * With no receiver of that name the message is held in pendingMessages; otherwise it goes to
     * every receiver of that name, and invalidated targets are removed instead of delivered to.
     */
    private fun queueMessage(message: NativeMessage, from: BrazeBannerSuspendLambda) {
        var forwardToQueueEvent = LogEventMapper.toLogEvent(EventType.WEB_VIEW_MESSAGE_FORWARD_TO_QUEUE)
        forwardToQueueEvent.setMessage(message)
        reportEvent(forwardToQueueEvent)
        var alreadyRegisteredReceivers = receivers.filter() { it.componentName == message.receiver }
        // Queue the message if there's no receivers for it
        if (alreadyRegisteredReceivers.isEmpty()) {
            // A handshake with no receiver is neither held nor delivered; it falls through to the
            // end of the method.
            if (message.action != "handshake" ) {
                var pendingMessagesLength = pendingMessages.filter() { it.first.receiver == message.receiver }
                // The cap is per receiver name: with 99 held for a name the next is added, making
                // 100, and after that further messages to that name are only logged.
                if (pendingMessagesLength.size < 100) {
                    var addedToPendingEvent = LogEventMapper.toLogEvent(EventType.WEB_VIEW_MESSAGE_ADDED_TO_PENDING)
                    addedToPendingEvent.setMessage(message)
                    reportEvent(addedToPendingEvent)
                    pendingMessages.add(Pair(message, from))
                } else {
                    SharedUtils.logIfEnabled(this,
                        "More than 100 messages from $from to ${message.receiver} has been queued. "
                                + "No more messages will be queued. Make sure ${message.receiver} has "
                                + "registered itself with addReceiver() before sending more messages to it."
                    )
                }
                return
            }
        } else {
            for (receiver in alreadyRegisteredReceivers) {
                var eventSource = receiver.target as? EventSource
                if (eventSource != null && eventSource.invalidated) {
                    // Removes every receiver of that target, not only this entry; the loop
                    // continues over the filtered list, which is a separate copy.
                    removeReceiver(message, receiver.target)
                    continue
                }

                var forwardedToQueueEvent = LogEventMapper.toLogEvent(EventType.WEB_VIEW_MESSAGE_FORWARDED_TO_QUEUE)
                forwardedToQueueEvent.setSdkState(receiver)
                forwardedToQueueEvent.setMessage(message)
                reportEvent(forwardedToQueueEvent)
                receiver.deliverOrQueue(message, dependencyContainer?.analyticsLoggerDelegate())
            }
        }
    }

    /**
     * Used for handshakes: enables each disabled receiver matching the sender's name and the
     * posting target's id, then flushes its held messages in order. Setting enabled first makes
     * deliverOrQueue deliver each one instead of queueing it again.
     */
    private fun enableReceivers(message: NativeMessage, target: BrazeBannerSuspendLambda) {
        // Enable all receivers of the same name
        var receivers = findReceivers(target, message.sender)
        var discabledReceivers = receivers.filter { !it.enabled }
        for (receiver in discabledReceivers) {
            var analyticsLogger: AnalyticsLoggerDelegate? = this.dependencyContainer?.analyticsLoggerDelegate()
            receiver.enabled = true
            try {
                var messages = receiver.queuedMessages
                for (queuedMessage in messages) {
                    receiver.deliverOrQueue(queuedMessage, analyticsLogger)
                }
                // Cleared only after every message is delivered; on IllegalStateException the
                // whole list is kept while the receiver stays enabled, and the enabled event is
                // still reported. Other exceptions reach postMessage's catch.
                messages.clear()
            }catch (e : IllegalStateException) {
                SharedUtils.logError(receiver, "Failed to dequeue messages for component ${receiver.componentName}", null)
            }
            var enabledReceiverEvent = LogEventMapper.toLogEvent(EventType.MESSAGE_QUEUE_ENABLED_RECEIVER)
            enabledReceiverEvent.setSdkState(receiver)
            enabledReceiverEvent.setMessage(message)
            reportEvent(enabledReceiverEvent)
        }
    }

    /**
     * Any throwable from the steps below is caught, logged with the message and the target id, and
     * reported as an error event, so callers never see it.
     */
    fun postMessage(message: NativeMessage, from: BrazeBannerSuspendLambda) {
        try {
            SharedUtils.logInfo(this, "Sending message ${message.action} from ${message.sender} to ${message.receiver}")
            var sendMessageEvent = LogEventMapper.toLogEvent(EventType.MESSAGE_QUEUE_CONTROLLER_POST_MESSAGE)
            sendMessageEvent.setMessage(message)
            reportEvent(sendMessageEvent)
            this.dependencyContainer?.notifyMessagePosted()
            // Enable receivers of the sender if this is a handshake message
            if (message.action == "handshake") {
                // Runs before the readiness check below, so a handshake enables its own sender,
                // passes that check and is then routed like any other message.
                enableReceivers(message, from)
            }
            // Drop all receivers registered for the sending target
            if (message.action == "MessageBridgeWillStart") {
                // The message itself is not forwarded, and the target has no receivers until it
                // registers again.
                removeReceiver(message, from)
                return
            }
            var senderState = findReceivers(from, message.sender)

            // Only the first matching entry is checked; a sender that was never registered, or has
            // not yet sent a handshake, cannot post, and its message is dropped after the error
            // event.
            if (senderState.isEmpty() || !senderState.first().enabled) {
                var errorMessage = "Component ${message.sender} is not ready."
                var webViewMessageSenderNotReadyEvent = AnalyticsEvent2.createErrorEvent("webViewMessageSenderNotReady", errorMessage)
                webViewMessageSenderNotReadyEvent.setMessage(message)
                reportEvent(webViewMessageSenderNotReadyEvent)
                return
            }

            // Broadcast if we have the wildcard receiver name
            if (message.receiver == "*") {
                forwardToAll(message)
                return
            }
            return queueMessage(message, from)
        } catch (t: Throwable) {
            val errorMessage = a_2.a(
                t,
                StringBuilder("Failed to post a message:\n").append(message).append("\nfrom target (")
                    .append(from.targetId()).append("). Error: "),
            )
            SharedUtils.logError(this, errorMessage, null)
            var failedToPostMessageEvent = AnalyticsEvent2.createErrorEvent("failedToPostMessageFromTargetInMessageQueueController", errorMessage)
            failedToPostMessageEvent.setMessage(message)
            reportEvent(failedToPostMessageEvent)
        }
    }
}
