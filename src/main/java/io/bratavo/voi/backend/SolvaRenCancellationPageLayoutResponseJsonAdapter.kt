/*
 * Maps the cancellation page layout to and from a JSON object with nine keys, of which only title
 * and body are required. The sub-adapters for strings, text-layout lists, toasts and analytics
 * events are looked up from Moshi once at construction, so building this adapter needs Moshi to
 * supply each of those types. fromJson fills one local per key while scanning, then after
 * endObject rejects a missing title or body and passes the other seven through as found. toJson
 * writes all nine keys in the order of the options list.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SolvaRenCancellationPageLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SolvaRenCancellationPageLayoutResponse>() {
    /**
     * A name's position in this list is the index selectName returns and the when in fromJson
     * branches on, so title is 0 and stopRenewalAnalyticsEvent is 8. Reordering the entries
     * requires renumbering those branches.
     */
    private val options = JsonReader.Options.of(
        "title", "body", "stopRenewalCallToAction",
        "stopRenewalToast", "refundCallToAction", "refundToast",
        "disclaimer", "refundAnalyticsEvent", "stopRenewalAnalyticsEvent"
    )

    private val titleAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val bodyAdapter = moshi.adapter<List<TextLayoutResponse>>(
        Types.newParameterizedType(
            List::class.java,
            TextLayoutResponse::class.java
        ), emptySet(), "body"
    )

    /**
     * One String adapter serves both optional call-to-action texts. toastLayoutAdapter and
     * analyticsEventAdapter are likewise each shared by the stop-renewal and refund fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "stopRenewalCallToAction")

    private val toastLayoutAdapter = moshi.adapter<ToastLayoutResponse>(ToastLayoutResponse::class.java, emptySet(), "stopRenewalToast")

    /**
     * Same element type as bodyAdapter, but kept as a separate field for the disclaimer key.
     */
    private val disclaimerAdapter = moshi.adapter<List<TextLayoutResponse>>(
        Types.newParameterizedType(
            List::class.java,
            TextLayoutResponse::class.java
        ), emptySet(), "disclaimer"
    )

    private val analyticsEventAdapter = moshi.adapter<AnalyticsEventResponse>(AnalyticsEventResponse::class.java, emptySet(), "refundAnalyticsEvent")

    override fun fromJson(reader: JsonReader): SolvaRenCancellationPageLayoutResponse {
        var title: String? = null
        var body: List<TextLayoutResponse>? = null
        var stopRenewalCallToAction: String? = null
        var stopRenewalToast: ToastLayoutResponse? = null
        var refundCallToAction: String? = null
        var refundToast: ToastLayoutResponse? = null
        var disclaimer: List<TextLayoutResponse>? = null
        var refundAnalyticsEvent: AnalyticsEventResponse? = null
        var stopRenewalAnalyticsEvent: AnalyticsEventResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only title and body reject a JSON null that is present. A key given twice keeps
                // its last value.
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> body = bodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                // The optional fields take the adapter's result with no null check, so an explicit
                // null and an absent key both end up as null.
                2 -> stopRenewalCallToAction = stringAdapter.fromJson(reader)
                3 -> stopRenewalToast = toastLayoutAdapter.fromJson(reader)
                4 -> refundCallToAction = stringAdapter.fromJson(reader)
                5 -> refundToast = toastLayoutAdapter.fromJson(reader)
                6 -> disclaimer = disclaimerAdapter.fromJson(reader)
                7 -> refundAnalyticsEvent = analyticsEventAdapter.fromJson(reader)
                8 -> stopRenewalAnalyticsEvent = analyticsEventAdapter.fromJson(reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run only after the whole object is consumed. Example: {"title":"T"}
        // with no body reads fine in the loop, then throws missingProperty for body here.
        return SolvaRenCancellationPageLayoutResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader),
            stopRenewalCallToAction = stopRenewalCallToAction,
            stopRenewalToast = stopRenewalToast,
            refundCallToAction = refundCallToAction,
            refundToast = refundToast,
            disclaimer = disclaimer,
            refundAnalyticsEvent = refundAnalyticsEvent,
            stopRenewalAnalyticsEvent = stopRenewalAnalyticsEvent
        )
    }

    override fun toJson(writer: JsonWriter, value_: SolvaRenCancellationPageLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every name is written, including the seven optional ones when their value is null; that
        // null is handed to the sub-adapter.
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("body")
        bodyAdapter.toJson(writer, value_.body)
        writer.name("stopRenewalCallToAction")
        stringAdapter.toJson(writer, value_.stopRenewalCallToAction)
        writer.name("stopRenewalToast")
        toastLayoutAdapter.toJson(writer, value_.stopRenewalToast)
        writer.name("refundCallToAction")
        stringAdapter.toJson(writer, value_.refundCallToAction)
        writer.name("refundToast")
        toastLayoutAdapter.toJson(writer, value_.refundToast)
        writer.name("disclaimer")
        disclaimerAdapter.toJson(writer, value_.disclaimer)
        writer.name("refundAnalyticsEvent")
        analyticsEventAdapter.toJson(writer, value_.refundAnalyticsEvent)
        writer.name("stopRenewalAnalyticsEvent")
        analyticsEventAdapter.toJson(writer, value_.stopRenewalAnalyticsEvent)
        writer.endObject()
    }

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("SolvaRenCancellationPageLayoutResponse").append(')')
    }
}
