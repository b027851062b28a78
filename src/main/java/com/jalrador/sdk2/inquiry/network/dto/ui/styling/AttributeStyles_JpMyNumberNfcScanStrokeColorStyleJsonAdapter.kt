/*
 * Converts JpMyNumberNfcScanStrokeColorStyle to and from a JSON object whose "base" key holds a
 * ComplexElementColor and whose "errorModalCloseButton" key holds a SimpleElementColor. Because
 * the two keys have different types, the class keeps two nested adapters, each obtained once from
 * Moshi when the adapter is constructed. fromJson fills the two locals in whatever order the keys
 * arrive and skips all others. toJson always writes both names in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_JpMyNumberNfcScanStrokeColorStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.JpMyNumberNfcScanStrokeColorStyle>() {

    /**
     * Index 0 ("base") routes to the complex-color adapter and index 1 ("errorModalCloseButton")
     * routes to the simple-color adapter. Each key is therefore tied to its type by its position
     * in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "errorModalCloseButton")

    private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
        moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

    /**
     * This adapter is separate from the one above because the close-button colour is a different
     * type. It is used only for the second key.
     */
    private val nullableSimpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
        moshi.adapter(
            StyleElements.SimpleElementColor::class.java,
            emptySet(),
            "errorModalCloseButton"
        )

    /**
     * 21 prefix characters, a 49-character type name and ")" give the 71-character capacity.
     */
    override fun toString(): String = buildString(71) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.JpMyNumberNfcScanStrokeColorStyle")
            .append(')')
    }

    /**
     * Absent keys leave null, and when a key repeats, the last occurrence is kept.
     */
    override fun fromJson(reader: JsonReader): AttributeStyles.JpMyNumberNfcScanStrokeColorStyle {
        var base: StyleElements.ComplexElementColor? = null
        var errorModalCloseButton: StyleElements.SimpleElementColor? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
                1 -> errorModalCloseButton = nullableSimpleElementColorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are discarded together with their entire value, so extra server
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.JpMyNumberNfcScanStrokeColorStyle(
            base = base,
            errorModalCloseButton = errorModalCloseButton
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AttributeStyles.JpMyNumberNfcScanStrokeColorStyle?
    ) {
        // A null style throws. nullSafe() is the way to allow null at this level.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableComplexElementColorAdapter.toJson(writer, value_.base)
        writer.name("errorModalCloseButton")
        nullableSimpleElementColorAdapter.toJson(writer, value_.errorModalCloseButton)
        writer.endObject()
    }
}
