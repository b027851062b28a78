/*
 * Turns each "componentStatus" bridge message into a COMPONENT_STATUS analytics event whose
 * payload wraps the message params, and hands it to the analytics logger. Nothing is sent back to
 * the bridge, and when the logger delegate is null the message is silently dropped.
 */
package app.nativebridge

import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import app.klarna.bridge.KlarnaNativeBridge
import app.klarna.bridge.NativeFunctionHandler
import app.logging2.LogEventMapper
import app.payload.ComponentStatusPayload
import app.util5.WeakRefDelegate
import protocol.NativeMessage

internal class ComponentStatusHandler(analyticsLoggerDelegate: AnalyticsLoggerDelegate?) : NativeFunctionHandler {
    private val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(analyticsLoggerDelegate)

    override fun canHandle(message: NativeMessage) = message.name == "componentStatus"
    override fun handle(nativeFunctionsController: KlarnaNativeBridge, message: NativeMessage) {
        // The event is built inside let, so no mapping or payload work happens when the delegate
        // is null.
        analyticsLoggerDelegate?.let { analyticsLogger ->
            val logEvent = LogEventMapper.toLogEvent(EventType.COMPONENT_STATUS)
            logEvent.addPayload(ComponentStatusPayload(message.params))
            analyticsLogger.log(logEvent)
        }
    }
}
