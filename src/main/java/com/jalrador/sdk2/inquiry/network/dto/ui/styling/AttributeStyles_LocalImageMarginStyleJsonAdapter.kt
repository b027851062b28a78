/*
 * Converts LocalImageMarginStyle to and from a JSON object whose only recognised key, "base",
 * holds a StyleElements.MeasurementSet. The MeasurementSet adapter is resolved once and shared by
 * fromJson and toJson. When reading, the key may be absent or surrounded by unknown keys, and when
 * writing it is always emitted.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_LocalImageMarginStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.LocalImageMarginStyle>() {

    /**
     * A single option, so selectName yields 0 for "base" and -1 for everything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
        moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

    /**
     * 59 is the prefix (21), plus the type name (37), plus ")" (1).
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.LocalImageMarginStyle").append(')')
    }

    /**
     * The base stays null unless "base" is present. A duplicated "base" keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageMarginStyle {
        var base: StyleElements.MeasurementSet? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
                -1 -> {
                    // Any unrecognised key is skipped along with its whole value, including nested
                    // objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.LocalImageMarginStyle(
            base = base
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageMarginStyle?) {
        // A null style throws instead of writing JSON null. A null base inside a non-null style is
        // still written under "base" through the nested adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableMeasurementSetAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
