/*
 * Forwards process foreground and background transitions to the native side and records them in
 * analytics. On ON_START or ON_STOP it builds a NativeMessage, sends it through the
 * NativeFunctionsController, logs a matching analytics event, then logs a generic
 * APPLICATION_LIFECYCLE event with the event name and writes an info log. Every other event is
 * ignored. If the controller is gone when an event arrives, it logs an error and unregisters
 * itself from the ProcessLifecycleObserver singleton, so later transitions no longer reach it.
 */
package app.lifecycle

import analytics.builder.AnalyticsEvent2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import app.logging2.LogEventMapper
import app.messages.NativeMessage
import app.natives.NativeFunctionsController
import app.dorlenex.SharedUtils
import app.util5.RandomIds
import app.util5.WeakRefDelegate

internal class NativeLifecycleBroadcaster(
    nativeFunctionsController: NativeFunctionsController?,
    analyticsLogger: AnalyticsLoggerDelegate?
) :
    LifecycleListener {

    /**
     * Both collaborators are read through WeakRefDelegate on each access, so either may read as
     * null later; a null analytics logger just means nothing is logged.
     */
    private val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(
        analyticsLogger
    )

    private val nativeFunctionsController: NativeFunctionsController? by WeakRefDelegate(
        nativeFunctionsController
    )

    /**
     * Each message gets a fresh decimal id drawn from 0 up to Int.MAX_VALUE - 1, so ids are never
     * negative but may repeat.
     */
    private fun createEvent(name: String) = NativeMessage(
        name,
        "Native",
        "*",
        RandomIds.random.nextInt(Int.MAX_VALUE).toString(),
        emptyMap(),
        null
    )

    override fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> run {

                try {
                    // result is null when the controller reads as null; a null return from
                    // sendToNative would land in the same branch.
                    val result = nativeFunctionsController?.let {
                        val nativeMessage = createEvent("applicationForegrounded")

                        it.sendToNative(nativeMessage)
                    }

                    if (result == null) {
                        analyticsLoggerDelegate?.log(
                            AnalyticsEvent2.createErrorEvent(
                                "failedToBroadcastApplicationForegrounded",
                                "Failed to send application foregrounded broadcast. Error: Lost reference to NativeFunctionsController"
                            )
                        )
                        // Unregistering takes effect during the current notification because the
                        // observer iterates over a copy of its list.
                        ProcessLifecycleObserver.getInstance().removeListener(this)
                        // return@run leaves only the ON_START block: the foregrounded analytics
                        // event is skipped, but the generic lifecycle log below still runs.
                        return@run
                    }
                } catch (throwable: Throwable) {
                    // A throwing send is reported to both analytics and the error log, and the
                    // listener stays registered; execution then falls through to the foregrounded
                    // event.
                    val errorDescription =
                        "Failed to send application foregrounded broadcast. Error: ${throwable.message}"

                    analyticsLoggerDelegate?.log(
                        AnalyticsEvent2.createErrorEvent(
                            "failedToBroadcastApplicationForegrounded",
                            errorDescription
                        )
                    )

                    SharedUtils.logError(this, errorDescription)
                }
                analyticsLoggerDelegate?.log(LogEventMapper.toLogEvent(EventType.APPLICATION_FOREGROUNDED))
            }

            Lifecycle.Event.ON_STOP -> run {

                try {
                    val result = nativeFunctionsController?.let {
                        val nativeMessage = createEvent("applicationBackgrounded")

                        it.sendToNative(nativeMessage)
                    }

                    if (result == null) {
                        analyticsLoggerDelegate?.log(
                            AnalyticsEvent2.createErrorEvent(
                                "failedToBroadcastApplicationBackgrounded",
                                "Failed to send application backgrounded broadcast. Error: Lost reference to NativeFunctionsController"
                            )
                        )
                        // Same handling as the ON_START branch, using the backgrounded event
                        // names.
                        ProcessLifecycleObserver.getInstance().removeListener(this)
                        return@run
                    }
                } catch (throwable: Throwable) {
                    val errorDescription =
                        "Failed to send application backgrounded broadcast. Error: ${throwable.message}"

                    analyticsLoggerDelegate?.log(
                        AnalyticsEvent2.createErrorEvent(
                            "failedToBroadcastApplicationBackgrounded",
                            errorDescription
                        )
                    )

                    SharedUtils.logError(this, errorDescription)
                }
                analyticsLoggerDelegate?.log(LogEventMapper.toLogEvent(EventType.APPLICATION_BACKGROUNDED))
            }

            else -> return
        }

        // Only ON_START and ON_STOP get past the early return above, so eventName here is one of
        // those two strings.
        val eventName = when (event) {
            Lifecycle.Event.ON_CREATE -> "ON_CREATE"
            Lifecycle.Event.ON_START -> "ON_START"
            Lifecycle.Event.ON_RESUME -> "ON_RESUME"
            Lifecycle.Event.ON_PAUSE -> "ON_PAUSE"
            Lifecycle.Event.ON_STOP -> "ON_STOP"
            Lifecycle.Event.ON_DESTROY -> "ON_DESTROY"
            Lifecycle.Event.ON_ANY -> "ON_ANY"
            else -> "UNKNOWN_EVENT"
        }

        // properties is replaced with a single-entry map, e.g. lifecycleEvent to ON_STOP.
        analyticsLoggerDelegate?.log(
            LogEventMapper.toLogEvent(EventType.APPLICATION_LIFECYCLE)
                .apply { properties = mapOf("lifecycleEvent" to eventName) }
        )

        SharedUtils.logInfo(this, "onEvent($eventName)")
    }
}
