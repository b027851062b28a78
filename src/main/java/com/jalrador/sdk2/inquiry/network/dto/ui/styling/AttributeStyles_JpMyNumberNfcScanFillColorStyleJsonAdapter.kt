/*
 * Converts JpMyNumberNfcScanFillColorStyle to and from a JSON object with the optional keys
 * "base", "background" and "highlight". All three keys hold a ComplexElementColor, so a single
 * nested adapter handles each of them. fromJson collects the values into locals while it walks the
 * object and constructs the style only after endObject. toJson writes the three names in the same
 * order as the options list and passes each field to the nested adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_JpMyNumberNfcScanFillColorStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.JpMyNumberNfcScanFillColorStyle>() {

    /**
     * The index of each name is the value the when in fromJson matches: 0 is "base", 1 is
     * "background" and 2 is "highlight". Reordering this list without changing the branches would
     * put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "background", "highlight")

    private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
        moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

    /**
     * The 69-character capacity equals the prefix (21), the type name (47) and ")" (1).
     */
    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.JpMyNumberNfcScanFillColorStyle").append(')')
    }

    /**
     * Missing keys stay null. A duplicate key overwrites the earlier value. The result is built
     * only after the closing brace, so a malformed object throws before any style exists.
     */
    override fun fromJson(reader: JsonReader): AttributeStyles.JpMyNumberNfcScanFillColorStyle {
        var base: StyleElements.ComplexElementColor? = null
        var background: StyleElements.ComplexElementColor? = null
        var highlight: StyleElements.ComplexElementColor? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
                1 -> background = nullableComplexElementColorAdapter.fromJson(reader)
                2 -> highlight = nullableComplexElementColorAdapter.fromJson(reader)
                -1 -> {
                    // For a key not in options, the name and its complete value, including any
                    // nested object or array, are skipped so that reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.JpMyNumberNfcScanFillColorStyle(
            base = base,
            background = background,
            highlight = highlight
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AttributeStyles.JpMyNumberNfcScanFillColorStyle?
    ) {
        // This adapter does not accept a null top-level value and throws. Null fields inside a
        // non-null style are still passed on to the nested adapter with their names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableComplexElementColorAdapter.toJson(writer, value_.base)
        writer.name("background")
        nullableComplexElementColorAdapter.toJson(writer, value_.background)
        writer.name("highlight")
        nullableComplexElementColorAdapter.toJson(writer, value_.highlight)
        writer.endObject()
    }
}
