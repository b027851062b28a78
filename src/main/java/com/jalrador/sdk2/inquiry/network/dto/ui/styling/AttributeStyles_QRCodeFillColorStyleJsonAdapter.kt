/*
 * Maps AttributeStyles.QRCodeFillColorStyle to a JSON object with a single "base" key carrying a
 * StyleElements.SimpleElementColor, and maps such an object back. The color itself is read and
 * written by a nested adapter fetched from Moshi. Keys other than "base" are dropped on input.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AttributeStyles_QRCodeFillColorStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.QRCodeFillColorStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableSimpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
        moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

    /**
     * 58 covers the whole string exactly: 21 for the prefix, 36 for the type name and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.QRCodeFillColorStyle")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): AttributeStyles.QRCodeFillColorStyle {
        var base: StyleElements.SimpleElementColor? = null
        // beginObject throws if the next token is not an object, so a JSON null or an array at
        // this position fails here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.QRCodeFillColorStyle(
            base = base
        )
    }

    public override
            fun toJson(writer: JsonWriter, value_: AttributeStyles.QRCodeFillColorStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        // The key is written unconditionally; what follows it for a null base is left to the
        // nested adapter.
        nullableSimpleElementColorAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
