/*
 * Maps EndRideSummaryPageLayoutResponse to and from a JSON object with a required title string and
 * an optional summary object, which is handed to the detail layout adapter from Moshi. fromJson
 * collects both values in one pass and checks for a missing title only after endObject. toJson
 * writes title, then summary.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EndRideSummaryPageLayoutResponseJsonAdapter internal constructor(
    moshi: Moshi,
) : JsonAdapter<EndRideSummaryPageLayoutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "summary")
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val summaryAdapter: JsonAdapter<EndRideSummaryPageDetailLayoutResponse?> =
        moshi.adapter(EndRideSummaryPageDetailLayoutResponse::class.java, emptySet(), "summary")

    override fun fromJson(reader: JsonReader): EndRideSummaryPageLayoutResponse {
        reader.beginObject()
        var title: String? = null
        var summary: EndRideSummaryPageDetailLayoutResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null title fails here, and a missing title is caught below by
                // missingProperty.
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                }
                // A null or absent summary is allowed and yields summary = null.
                1 -> summary = summaryAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For input {"summary":{}} this throws missingProperty for title, even though summary
        // parsed successfully.
        return EndRideSummaryPageLayoutResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            summary = summary
        )
    }

    override fun toJson(writer: JsonWriter, value_: EndRideSummaryPageLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("summary")
        summaryAdapter.toJson(writer, value_.summary)
        writer.endObject()
    }

    /**
     * Capacity 54 equals the label length: 21 + 32 + 1.
     */
    override fun toString(): String =
        buildString(54) { append("GeneratedJsonAdapter(EndRideSummaryPageLayoutResponse)") }
}
