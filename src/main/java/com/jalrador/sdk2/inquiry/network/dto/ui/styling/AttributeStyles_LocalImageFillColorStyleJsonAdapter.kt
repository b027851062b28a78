/*
 * Converts LocalImageFillColorStyle to and from a JSON object with the optional keys "base" and
 * "background". Both keys hold a SimpleElementColor, so one nested adapter serves both. fromJson
 * reads the keys in any order, skips unknown ones and constructs the style after the object
 * closes. toJson always writes both names in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_LocalImageFillColorStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.LocalImageFillColorStyle>() {

    /**
     * "base" is index 0 and "background" is index 1. These values must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "background")

    private val nullableSimpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
        moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

    /**
     * The capacity of 62 is the prefix (21), the type name (40) and ")" (1).
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.LocalImageFillColorStyle")
            .append(')')
    }

    /**
     * A missing key leaves null, and a duplicated key takes its final value.
     */
    override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageFillColorStyle {
        var base: StyleElements.SimpleElementColor? = null
        var background: StyleElements.SimpleElementColor? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
                1 -> background = nullableSimpleElementColorAdapter.fromJson(reader)
                -1 -> {
                    // The name and the full value of any other key are skipped so that parsing
                    // continues at the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.LocalImageFillColorStyle(
            base = base,
            background = background
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageFillColorStyle?) {
        // Throws on a null style, so nullable use requires nullSafe(). Null fields of a non-null
        // style are still handed to the colour adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableSimpleElementColorAdapter.toJson(writer, value_.base)
        writer.name("background")
        nullableSimpleElementColorAdapter.toJson(writer, value_.background)
        writer.endObject()
    }
}
