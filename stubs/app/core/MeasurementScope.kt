// A stand-in for the measurement SDK's scope (a library internal that R8 merged into the app's
// ServiceCallAdapter; not served under this name). Written from the calls in ServiceCallAdapter:
// events are handed to a single worker thread, which keeps them in order in memory.
package app.core

import android.os.Bundle
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MeasurementScope(val core: MeasurementCore?) {
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()

    /** The events logged so far: app id, name and parameters. */
    val events: MutableList<Triple<String, String?, Bundle?>> = java.util.Collections.synchronizedList(mutableListOf())

    fun worker(): ExecutorService = worker
}

/** Logs one event of [appId] in the scope the adapter targets. */
class LogEventTask(
    private val adapter: ServiceCallAdapter,
    private val appId: String?,
    private val eventName: String?,
    private val params: Bundle?,
) : Runnable {
    override fun run() {
        val scope = adapter.target as MeasurementScope
        scope.events.add(Triple(appId.orEmpty(), eventName, params?.let { Bundle(it) }))
    }
}
