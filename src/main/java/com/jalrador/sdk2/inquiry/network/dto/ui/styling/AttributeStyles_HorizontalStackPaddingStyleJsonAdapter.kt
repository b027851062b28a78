/*
 * Reads and writes a horizontal stack padding style as a JSON object with a single recognized
 * "base" key holding a measurement set. A nullable measurement-set adapter, fetched once from
 * Moshi in the constructor, converts that inner value in both directions, while this class opens
 * and closes the object and matches the key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_HorizontalStackPaddingStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.HorizontalStackPaddingStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
            moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

    /**
     * Capacity 65 matches the text length: 21 prefix characters, 43 for the type name and 1 for
     * the parenthesis.
     */
    public override fun toString(): String = buildString(65) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackPaddingStyle")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): AttributeStyles.HorizontalStackPaddingStyle {
        var base: StyleElements.MeasurementSet? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key, so
                    // the loop can continue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.HorizontalStackPaddingStyle(
            base = base
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: AttributeStyles.HorizontalStackPaddingStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableMeasurementSetAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
