package logging

import android.util.Log

/** The log tag of a source object: its class's simple name. */
private fun tagOf(source: Any?): String = source?.javaClass?.simpleName?.takeIf { it.isNotEmpty() } ?: "Log"

/** Logs [msg] as an error under the tag of this object. */
fun Any?.logError(msg: String) {
    Log.e(tagOf(this), msg)
}

/** Logs [msg] as an error under the tag of [source]. */
@JvmName("logErrorFor")
fun logError(source: Any?, msg: String) {
    Log.e(tagOf(source), msg)
}

/** Logs [msg] as information under the tag of this object. */
fun Any?.logInfo(msg: String) {
    Log.i(tagOf(this), msg)
}

/** Logs [msg] as information under the tag of [source]. */
@JvmName("logInfoFor")
fun logInfo(source: Any?, msg: String) {
    Log.i(tagOf(source), msg)
}
