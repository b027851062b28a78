package analytics.builder

import android.webkit.WebView
import app.analytics2.EventLevel
import app.payload.ErrorPayload
import app.payload.Payload

/**
 * An SDK analytics event as sent: its [name], [level] and its payloads, each filed under the
 * payload's identifier, with loose extras under "extras".
 */
class AnalyticsEvent2(
    val name: String,
    val level: EventLevel,
    private val params: Map<String, Map<String, String?>>,
) {
    fun properties(): Map<String, Map<String, String?>> = params

    /**
     * Collects the pieces of an event before it is built. A later payload with the same
     * identifier replaces an earlier one.
     */
    open class Builder(val name: String, val level: EventLevel) {
        val payloads: MutableList<Payload> = ArrayList()
        val extras: MutableMap<String, String> = LinkedHashMap()

        fun addPayload(payload: Payload?): Builder {
            if (payload != null) {
                payloads.removeAll { it.identifier == payload.identifier }
                payloads.add(payload)
            }
            return this
        }

        fun add(payload: Payload?): Builder = addPayload(payload)

        /** A null value adds nothing and keeps an earlier value under that key. */
        fun add(extra: Pair<String, String?>): Builder {
            extra.second?.let { extras[extra.first] = it }
            return this
        }

        fun withView(view: WebView?): Builder = add("webViewUrl" to view?.url)

        fun withWebView(view: WebView?): Builder = withView(view)

        fun build(container: Any? = null): AnalyticsEvent2 {
            val params = LinkedHashMap<String, Map<String, String?>>()
            payloads.forEach { params[it.identifier] = it.toMap() }
            if (extras.isNotEmpty()) params["extras"] = LinkedHashMap(extras)
            return AnalyticsEvent2(name, level, params)
        }
    }

    class Entry(name: String, level: EventLevel) : Builder(name, level)

    companion object {
        /** An error event named [type], carrying [message] in its error payload. */
        @JvmStatic
        fun create(type: String, message: String?): Entry =
            Entry(type, EventLevel.Error).apply { addPayload(ErrorPayload(type, message)) }

        @JvmStatic
        fun error(name: String, message: String?): Entry = create(name, message)

        @JvmStatic
        fun failure(eventType: String, errorMessage: String?): Entry = create(eventType, errorMessage)

        @JvmStatic
        fun createError(name: String, message: String?): Entry = create(name, message)

        @JvmStatic
        fun createErrorEvent(name: String, message: String?): Entry = create(name, message)

        @JvmStatic
        fun createErrorEntry(name: String, message: String?): Entry = create(name, message)

        @JvmStatic
        fun errorEvent(name: String, message: String?): Entry = create(name, message)
    }
}
