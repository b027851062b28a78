/*
 * Tracks experiment targets and the experiments currently active, reporting each caught failure to
 * the local log and, when a logger is available, as an analytics event. onFinished must run first:
 * it resets the targets and creates the active list, and until then onItemsReady does nothing.
 * onItemsReady swaps matching active entries for incoming ones and runs handleExperiment on each,
 * which activates every eligible target.
 */
package callbacks4

import analytics.builder.AnalyticsEvent2
import app.analytics2.AnalyticsLoggerDelegate
import app.dorlenex.logError
import app.dorlenex.logInfo
import app.util5.WeakRefDelegate
import component.AnalyticsLoggerProvider
import targeting.ExperimentTarget

internal class ExperimentManager(analyticsLoggerProvider: AnalyticsLoggerProvider) : Listener {
    /**
     * Obtained through WeakRefDelegate and nullable, so each analytics call is skipped when it
     * yields null.
     */
    private val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(analyticsLoggerProvider)
    private var experiments: List<ExperimentTarget>? = null
    /**
     * Null until onFinished assigns it; onItemsReady checks this to decide whether to do anything.
     */
    private var activeExperiments: ArrayList<Experiment>? = null

    fun handleExperiment(experiment: Experiment) {
        try {
            experiments?.forEach { targetExperiment ->
                if (targetExperiment.isEligible()) {
                    targetExperiment.activate()
                    logInfo("Handled experiment: \"$experiment\"")
                }
            }
        } catch (error: Throwable) {
            val message = "Failed to handle \"$experiment\" experiment, exception: ${error.message}"
            logError(message)
            analyticsLoggerDelegate?.log(
                AnalyticsEvent2.create(
                    type = "failedToHandleExperiment",
                    message = message
                )
            )
        }
    }

    override fun onFinished() {
        // Reset before the try, so the targets are cleared even if building the list fails.
        experiments = emptyList()

        try {
            val list = ArrayList<Experiment>(emptyList())
            list.forEach { experiment ->
                handleExperiment(experiment)
            }
            activeExperiments = list
        } catch (error: Throwable) {
            val message = "Failed to init the experiments, exception: ${error.message}"
            logError(message)
            analyticsLoggerDelegate?.log(
                AnalyticsEvent2.create(
                    type = "failedToInitExperiments",
                    message = message
                )
            )
        }
    }

    override fun onItemsReady(experiments: ArrayList<Experiment>) {
        try {
            activeExperiments?.let { active ->
                // Each active experiment is replaced by the incoming ones with the same reference
                active.forEachIndexed { index, experiment ->
                    experiments.filter { inner -> inner.reference == experiment.reference }.forEach { innerExperiment ->
                        active.set(index, innerExperiment)
                        // set replaces in place without changing the list size, so the indexed
                        // loop continues normally; with several incoming matches the last one
                        // stays, yet each one is handled.
                        handleExperiment(innerExperiment)
                    }
                }
                logInfo("Set experiments successfully.")
            }
        } catch (error: Throwable) {
            val message = "Failed to set the experiments, exception: ${error.message}"
            logError(message)
            analyticsLoggerDelegate?.log(
                AnalyticsEvent2.create(
                    type = "failedToHandleExperiment",
                    message = message
                )
            )
        }
    }
}
