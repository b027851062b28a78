/*
 * Converts LocalImageHeightStyle to and from a JSON object whose only recognised key, "base",
 * holds a StyleElements.Measurement. The Measurement adapter is looked up once and used for both
 * directions. Unknown keys are ignored when reading, and "base" is always written.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_LocalImageHeightStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.LocalImageHeightStyle>() {

    /**
     * Only "base" is matched (index 0). Every other key gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
        moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

    /**
     * 21 + 37 + 1 = 59, which is exactly the length of the returned text.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.LocalImageHeightStyle").append(')')
    }

    /**
     * With no "base" key, or with {} as input, the result has a null base. If "base" repeats, the
     * last value is kept.
     */
    override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageHeightStyle {
        var base: StyleElements.Measurement? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both name and value keeps the reader aligned for the next hasNext
                    // check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.LocalImageHeightStyle(
            base = base
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageHeightStyle?) {
        // A null style throws. The single "base" name is written even when its measurement is
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableMeasurementAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
