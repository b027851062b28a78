/*
 * One registration of a component name on a target: an enabled flag plus the messages held while
 * it is off. It starts disabled; the controller turns it on for a handshake and then flushes the
 * queue through deliverOrQueue.
 */
package messaging2

import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import app.logging2.LogEventMapper

class SdkState(
    val target: BrazeBannerSuspendLambda,
    val componentName: String,
) {
    var enabled = false
    val queuedMessages = ArrayList<NativeMessage>()
    /**
     * Delivers to the target only when enabled, otherwise appends to queuedMessages; a null logger
     * skips only the log event, not the delivery or queueing.
     */
    fun deliverOrQueue(
        message: NativeMessage,
        analyticsLogger: AnalyticsLoggerDelegate?,
    ) {
        if (enabled) {
            if (analyticsLogger != null) {
                var logEvent = LogEventMapper.toLogEvent(EventType.MESSAGE_QUEUE_MESSAGE_SENT)
                logEvent.setMessage(message)
                logEvent.setSdkState(this)
                analyticsLogger.log(logEvent)
            }
            target.deliver(message)
        } else {
            if (analyticsLogger != null) {
                var logEvent = LogEventMapper.toLogEvent(EventType.MESSAGE_QUEUE_MESSAGE_QUEUED)
                logEvent.setMessage(message)
                logEvent.setSdkState(this)
                analyticsLogger.log(logEvent)
            }
            queuedMessages.add(message)
        }
    }

    /**
     * Equality and hashCode both use component name and target, so they agree; the enabled flag
     * and the queue are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SdkState) {
            return false
        }
        return componentName == other.componentName && target == other.target
    }

    override fun hashCode(): Int {
        return componentName.hashCode() * 31 + target.hashCode()
    }

    override fun toString(): String {
        return "MessageQueue(componentName=$componentName, target=$target)"
    }
}
