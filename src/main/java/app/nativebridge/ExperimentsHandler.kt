/*
 * Handles "setExperiments" by parsing the JSON array under the "experiments" param into Experiment
 * objects, giving the parsed list to the container's experiments listener, then dispatching one
 * SET_EXPERIMENT event per experiment. Parsing is tolerant: an entry that fails to decode is
 * logged and skipped, while failing to read the array at all leaves the list empty. An empty list
 * ends the call early, so the listener is not called and no events go out. A missing listener is
 * only logged, and the events are still dispatched.
 */
package app.nativebridge

import app.analytics2.EventType
import app.klarna.bridge.KlarnaNativeBridge
import app.klarna.bridge.NativeFunctionHandler
import app.logging2.LogEventMapper
import app.payload.ExperimentPayload
import app.dorlenex.SharedUtils
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import analytics.builder.AnalyticsEvent2
import callbacks4.Experiment
import di.DependencyContainer2
import org.json.JSONArray
import protocol.NativeMessage

internal class ExperimentsHandler(dependencyContainer: DependencyContainer2?) : NativeFunctionHandler {
    private val dependencyContainer: DependencyContainer2? by WeakRefDelegate(dependencyContainer)

    override fun canHandle(message: NativeMessage): Boolean {
        return message.name == "setExperiments"
    }

    override fun handle(nativeFunctionsController: KlarnaNativeBridge, message: NativeMessage) {
        when (message.name) {
            "setExperiments" -> {
                val analyticsLogger = dependencyContainer?.analyticsLogger
                val originalParams = message.params
                val experiments: MutableList<Experiment> = mutableListOf()
                try {
                    // If the value cannot be parsed as a JSON array this throws, and the outer
                    // catch logs it and leaves the list empty.
                    val jsonArray = JSONArray(originalParams["experiments"])
                    val count = jsonArray.length()
                    for (index in 0 until count) {
                        try {
                            // Each element is turned back into a string so the kotlinx serializer
                            // can decode it; a failure here drops only this entry, so [valid,
                            // broken, valid] yields two experiments.
                            val jsonObject = jsonArray.get(index).toString()
                            val experiment = JsonFormats.json.decodeFromString(Experiment.serializer(), jsonObject)
                            experiments.add(experiment)
                        } catch (throwable: Throwable) {
                            val error =
                                "Failed to read experiment: ${jsonArray.get(index)}, exception: ${throwable.message}"
                            SharedUtils.logError(parent = originalParams, message = error)
                            // Uses the same event name as the whole-array failure below; the two
                            // cases differ only in the error text.
                            analyticsLogger?.log(AnalyticsEvent2.create("failedToReadExperimentsFromParameters", error))
                        }
                    }
                } catch (throwable: Throwable) {
                    val error = "Failed to read experiments from the params, exception: ${throwable.message}"
                    SharedUtils.logError(parent = originalParams, message = error)
                    analyticsLogger?.log(AnalyticsEvent2.create("failedToReadExperimentsFromParameters", error))
                }
                // Covers both a parse failure and an array where every entry was skipped or that
                // had no entries.
                if (experiments.isEmpty()) {
                    val error = "ExperimentsDelegate: Failed to set experiments. Error: Experiments list is empty"
                    SharedUtils.logError(parent = this, message = error)
                    return
                } else {
                    val experimentsManager = dependencyContainer?.experimentsListener
                    if (experimentsManager != null) {
                        experimentsManager.onItemsReady(experiments)
                    } else {
                        val error = "ExperimentsDelegate: Failed to set experiments. Error: Missing experiments manager"
                        SharedUtils.logError(parent = this, message = error)
                    }
                }
                // The dispatcher is looked up for each item; if it is null, that item's event is
                // skipped and nothing is logged.
                for (item in experiments) {
                    val eventDispatcher = dependencyContainer?.eventDispatcher
                    if (eventDispatcher != null) {
                        val logEvent = LogEventMapper.toLogEvent(EventType.SET_EXPERIMENT)
                        // Only reference and variate go into the event payload; any other
                        // Experiment fields are not dispatched.
                        logEvent.addPayload(ExperimentPayload(item.reference, item.variate))
                        eventDispatcher.dispatch(logEvent)
                    }
                }
            }
        }
    }

}
