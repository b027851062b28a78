// A stand-in for the measurement SDK's core and its log (library internals that R8 merged into the
// app's ServiceCallAdapter; not served under these names). Written from the calls in
// ServiceCallAdapter: the core holds the context and a log whose error channel reports to logcat.
package app.core

import android.content.Context
import android.util.Log

class MeasurementCore(val context: Context) {
    val log: MeasurementLog = MeasurementLog()

    companion object {
        /** The log must exist before anything reports to it. */
        @JvmStatic
        fun checkInitialized(log: MeasurementLog?) {
            checkNotNull(log) { "Component not created" }
        }
    }
}

class MeasurementLog {
    val errors: LogChannel = LogChannel(Log.ERROR)
}

class LogChannel(private val priority: Int) {
    fun report(subject: String?, message: String) {
        Log.println(priority, "Measurement", "$message: $subject")
    }
}
