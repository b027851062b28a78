/*
 * Converts a checkbox input letter-spacing style to and from a JSON object with three optional
 * measurement keys: "base", "description" and "error". One nullable measurement adapter, obtained
 * from Moshi at construction, is shared by all three fields for both reading and writing. fromJson
 * fills local variables in whatever key order the input uses and builds the style once the object
 * ends; toJson always writes the keys in the fixed order base, description, error.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_InputCheckboxLetterSpacingStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputCheckboxLetterSpacingStyle>() {
    /**
     * Indexes 0, 1 and 2 follow this order, and the branches in fromJson rely on it; reordering
     * these names would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

    private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
            moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

    /**
     * Capacity 69 equals the text length: 21 for the prefix, 47 for the type name and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(69) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.InputCheckboxLetterSpacingStyle")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): AttributeStyles.InputCheckboxLetterSpacingStyle {
        // Any key missing from the input leaves its field null.
        var base: StyleElements.Measurement? = null
        var description: StyleElements.Measurement? = null
        var error: StyleElements.Measurement? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableMeasurementAdapter.fromJson(reader)
                1 -> description = nullableMeasurementAdapter.fromJson(reader)
                2 -> error = nullableMeasurementAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.InputCheckboxLetterSpacingStyle(
            base = base,
            description = description,
            error = error
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: AttributeStyles.InputCheckboxLetterSpacingStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableMeasurementAdapter.toJson(writer, value_.base)
        writer.name("description")
        nullableMeasurementAdapter.toJson(writer, value_.description)
        writer.name("error")
        nullableMeasurementAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
