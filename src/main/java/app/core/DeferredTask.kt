/*
 * Runs one of two deferred jobs chosen by kind. Kind 0 sends the current screen to a connected
 * measurement service, and any other kind starts constraint tracking for a running work spec. Both
 * jobs take their inputs from owner and argument, whose types must match kind.
 */
package app.core

import android.os.RemoteException
import app.constraints.ConstraintListening
import app.foreground.ForegroundTracker
import app.work.WorkIds
import androidx.work.Constraints

class DeferredTask(val kind: Int, val owner: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val connector = owner as ServiceConnector
                val service = connector.service
                // With no bound service, the screen update is logged and dropped, not queued.
                if (service == null) {
                    connector.logger().errors.report("Failed to send current screen to service")
                    return
                }
                try {
                    val screen = argument as ScreenInfo?
                    if (screen == null) {
                        service.setCurrentScreen(0L, null as String?, null as String?, (connector.owner as MeasurementCore).context.packageName)
                    } else {
                        service.setCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, (connector.owner as MeasurementCore).context.packageName)
                    }
                    // afterServiceCall runs only after a successful send; a RemoteException skips
                    // it and is logged instead.
                    connector.afterServiceCall()
                } catch (e: RemoteException) {
                    connector.logger().errors.report(e, "Failed to send current screen to the service")
                }
            }
            else -> {
                val spec = (owner as ForegroundTracker).workManager.processor.runningSpec(argument as String)
                // Nothing is tracked when no spec is running for the id or when the spec's
                // constraints equal Constraints.NONE.
                if (spec != null && Constraints.NONE != spec.constraints) {
                    // Both maps are updated under the tracker's lock, so specsById and trackedJobs
                    // get their entries for the same key together.
                    synchronized((owner as ForegroundTracker).lock) {
                        (owner as ForegroundTracker).specsById.put(WorkIds.keyOf(spec), spec)
                        val tracker = owner as ForegroundTracker
                        val job = ConstraintListening.listen(
                            tracker.constraintsTracker, spec, tracker.taskExecutor.dispatcher(), owner as ForegroundTracker
                        )
                        (owner as ForegroundTracker).trackedJobs.put(WorkIds.keyOf(spec), job)
                    }
                }
                return
            }
        }
    }
}
