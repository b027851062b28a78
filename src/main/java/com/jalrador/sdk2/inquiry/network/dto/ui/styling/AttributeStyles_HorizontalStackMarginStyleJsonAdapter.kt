/*
 * Converts a horizontal stack margin style to and from a JSON object keyed only by "base", which
 * holds a measurement set. Both directions hand the inner value to one nullable measurement-set
 * adapter taken from Moshi at construction, so this class only handles the object braces and the
 * key name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_HorizontalStackMarginStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.HorizontalStackMarginStyle>() {
    /**
     * selectName returns 0 for "base" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
            moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

    /**
     * Capacity 64 is the exact text length: 21 for the prefix, 42 for the type name and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(64) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackMarginStyle")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): AttributeStyles.HorizontalStackMarginStyle {
        // Stays null if "base" is absent; a repeated "base" keeps the last value read.
        var base: StyleElements.MeasurementSet? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.HorizontalStackMarginStyle(
            base = base
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AttributeStyles.HorizontalStackMarginStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableMeasurementSetAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
