/*
 * Reads and writes AttributeStyles.LocalImageWidthStyle as a JSON object holding one
 * StyleElements.Measurement under "base". That value is delegated to an adapter obtained from
 * Moshi at construction. Unknown keys on input are skipped rather than rejected, so extra fields
 * do not make parsing fail.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AttributeStyles_LocalImageWidthStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.LocalImageWidthStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
        moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

    /**
     * 58 is the exact output length: 21 for "GeneratedJsonAdapter(", 36 for the type name and 1
     * for the closing parenthesis.
     */
    public override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.LocalImageWidthStyle")
            append(')')
        }

    public override
            fun fromJson(reader: JsonReader): AttributeStyles.LocalImageWidthStyle {
        var base: StyleElements.Measurement? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipName consumes the key and skipValue the whole
                    // value, including any nested object or array, which leaves the reader at the
                    // next name or the closing brace.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.LocalImageWidthStyle(
            base = base
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageWidthStyle?) {
        // A null base inside the object is allowed, but the outer value itself is not.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableMeasurementAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
