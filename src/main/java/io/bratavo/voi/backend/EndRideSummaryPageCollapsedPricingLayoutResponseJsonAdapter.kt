/*
 * Reads and writes EndRideSummaryPageCollapsedPricingLayoutResponse as a JSON object with two
 * optional string titles and a required collapsed flag. fromJson loops over the object's keys and
 * matches them against the options table. It builds the result after endObject, which is when a
 * missing flag can be detected. toJson emits all three keys in declaration order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EndRideSummaryPageCollapsedPricingLayoutResponseJsonAdapter internal
constructor(
    moshi: Moshi,
) : JsonAdapter<EndRideSummaryPageCollapsedPricingLayoutResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("collapsedTitle", "expandedTitle", "collapsed")
    // Shared by collapsedTitle and expandedTitle because both have the same nullable String type.
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "collapsedTitle")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "collapsed")

    override fun fromJson(reader: JsonReader):
            EndRideSummaryPageCollapsedPricingLayoutResponse {

        reader.beginObject()

        var collapsedTitle: String? = null
        var expandedTitle: String? = null
        var collapsed: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> collapsedTitle = stringAdapter.fromJson(reader)
                1 -> expandedTitle = stringAdapter.fromJson(reader)
                2 -> {
                    // A null from the boolean adapter fails immediately, while an absent key
                    // leaves collapsed null and fails only at construction.
                    collapsed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collapsed",
                        "collapsed", reader)
                }
            }
        }
        reader.endObject()
        return EndRideSummaryPageCollapsedPricingLayoutResponse(
            collapsedTitle = collapsedTitle,
            expandedTitle = expandedTitle,
            collapsed = collapsed ?: throw Util.missingProperty("collapsed", "collapsed", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: EndRideSummaryPageCollapsedPricingLayoutResponse?,
    ) {
        // Rejects a null top-level value; the title fields may still be null and go through the
        // nullable string adapter.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("collapsedTitle")
        stringAdapter.toJson(writer, value_.collapsedTitle)
        writer.name("expandedTitle")
        stringAdapter.toJson(writer, value_.expandedTitle)
        writer.name("collapsed")
        booleanAdapter.toJson(writer, value_.collapsed)
        writer.endObject()
    }

    // The capacity 70 is the exact length of the label: 21 for the prefix and opening parenthesis,
    // 48 for the class name, 1 for the closing parenthesis.
    override fun toString(): String =
        buildString(70) { append("GeneratedJsonAdapter(EndRideSummaryPageCollapsedPricingLayoutResponse)") }
}
