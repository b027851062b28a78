// A stand-in for the Datadog Logs feature's logger (com.datadoghq:dd-sdk-android-logs is not
// served; the served dd-sdk-android-core has no logger). Written from the app's calls only.
// Nothing is uploaded: each entry, with the logger's attributes merged under its own, is written to
// logcat when that is enabled and kept in a bounded in-memory buffer of the latest entries.
package com.datadog.android.log

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

class Logger private constructor(val name: String?, private val logcatLogsEnabled: Boolean) {

    /** One entry as it would go out: Android log priority, message and attributes. */
    class Entry(val priority: Int, val message: String, val attributes: Map<String, Any?>)

    /** Attributes added to every entry; an entry's own attribute of the same key wins. */
    val attributes: MutableMap<String, Any?> = ConcurrentHashMap()

    private val buffer = ArrayDeque<Entry>()

    val entries: List<Entry>
        get() = synchronized(buffer) { buffer.toList() }

    fun debug(message: String, attributes: Map<String, Any?>) = log(Log.DEBUG, message, attributes)

    fun info(message: String, attributes: Map<String, Any?>) = log(Log.INFO, message, attributes)

    fun warn(message: String, attributes: Map<String, Any?>) = log(Log.WARN, message, attributes)

    fun error(message: String, attributes: Map<String, Any?>) = log(Log.ERROR, message, attributes)

    private fun log(priority: Int, message: String, attributes: Map<String, Any?>) {
        val merged = HashMap<String, Any?>(this.attributes).apply { putAll(attributes) }
        if (logcatLogsEnabled) {
            Log.println(priority, name ?: "Datadog", if (merged.isEmpty()) message else "$message $merged")
        }
        synchronized(buffer) {
            if (buffer.size == MAX_ENTRIES) buffer.removeFirst()
            buffer.addLast(Entry(priority, message, merged))
        }
    }

    class Builder {
        private var name: String? = null
        private var logcatLogsEnabled = false

        fun setName(name: String): Builder = apply { this.name = name }

        fun setLogcatLogsEnabled(enabled: Boolean): Builder = apply { logcatLogsEnabled = enabled }

        fun build(): Logger = Logger(name, logcatLogsEnabled)
    }

    private companion object {
        const val MAX_ENTRIES = 500
    }
}
