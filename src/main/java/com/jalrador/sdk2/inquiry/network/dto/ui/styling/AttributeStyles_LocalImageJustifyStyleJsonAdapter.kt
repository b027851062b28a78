/*
 * Converts LocalImageJustifyStyle to and from a JSON object whose one recognised key, "base",
 * holds a StyleElements.Position. A single Position adapter, obtained from Moshi at construction,
 * handles both reading and writing. Other keys are skipped on input, and output always contains
 * just "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_LocalImageJustifyStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.LocalImageJustifyStyle>() {

    /**
     * Index 0 is "base". Any other name makes selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> =
        moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

    /**
     * The capacity is 60, made up of the 21-character prefix, the 38-character type name and ")".
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.LocalImageJustifyStyle").append(')')
    }

    /**
     * When "base" is absent the resulting style has a null base. When it repeats, the later value
     * replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageJustifyStyle {
        var base: StyleElements.Position? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullablePositionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys and their complete values are consumed so that reading stays in
                    // step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.LocalImageJustifyStyle(
            base = base
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageJustifyStyle?) {
        // Rejects a null style with an exception. To accept null here, wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullablePositionAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
