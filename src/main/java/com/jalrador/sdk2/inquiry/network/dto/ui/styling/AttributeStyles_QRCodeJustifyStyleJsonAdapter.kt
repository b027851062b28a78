/*
 * Serializes AttributeStyles.QRCodeJustifyStyle as a JSON object whose only recognized key,
 * "base", holds a StyleElements.Position. The Position itself is read and written by an adapter
 * that Moshi provides. Parsing tolerates and discards unknown keys, and an absent "base" yields an
 * instance with a null base.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AttributeStyles_QRCodeJustifyStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.QRCodeJustifyStyle>() {
    /**
     * Prebuilt once per adapter so that selectName can match the key against its encoded form on
     * every read.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> =
        moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

    /**
     * 56 is the exact length: 21 for the prefix, 34 for the type name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("AttributeStyles.QRCodeJustifyStyle")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): AttributeStyles.QRCodeJustifyStyle {
        var base: StyleElements.Position? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullablePositionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; without it, the enclosing reader would still be positioned
        // inside this object.
        reader.endObject()
        return AttributeStyles.QRCodeJustifyStyle(
            base = base
        )
    }

    public override
            fun toJson(writer: JsonWriter, value_: AttributeStyles.QRCodeJustifyStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullablePositionAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
