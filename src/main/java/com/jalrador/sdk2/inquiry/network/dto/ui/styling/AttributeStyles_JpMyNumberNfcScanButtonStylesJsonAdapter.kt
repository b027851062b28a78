/*
 * Converts the JpMyNumberNfcScanButtonStyles styling object to and from a JSON object with two
 * optional keys, "base" and "errorModal". Both keys hold the same container type, so one nested
 * adapter, looked up from Moshi once at construction, reads and writes both. fromJson accepts the
 * keys in any order and builds the result only after the whole object is consumed, while toJson
 * always writes both keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_JpMyNumberNfcScanButtonStylesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.JpMyNumberNfcScanButtonStyles>() {

    /**
     * Positions here are the indexes that fromJson's branches match: "base" is 0 and "errorModal"
     * is 1, so a new key must be added here and given a branch with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "errorModal")

    private val nullableJpMyNumberNfcScanButtonStylesContainerAdapter:
            JsonAdapter<AttributeStyles.JpMyNumberNfcScanButtonStylesContainer?> = moshi.adapter(
        AttributeStyles.JpMyNumberNfcScanButtonStylesContainer::class.java,
        emptySet(),
        "base"
    )

    /**
     * The capacity is the exact length of the result: 21 characters for the prefix, 45 for the
     * type name and 1 for the closing parenthesis make 67.
     */
    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.JpMyNumberNfcScanButtonStyles").append(')')
    }

    /**
     * A key that never appears leaves its field null, and a key that appears twice keeps the later
     * value because each read overwrites the local.
     */
    override fun fromJson(reader: JsonReader): AttributeStyles.JpMyNumberNfcScanButtonStyles {
        var base: AttributeStyles.JpMyNumberNfcScanButtonStylesContainer? = null
        var errorModal: AttributeStyles.JpMyNumberNfcScanButtonStylesContainer? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base =
                        nullableJpMyNumberNfcScanButtonStylesContainerAdapter.fromJson(reader)

                1 -> errorModal =
                        nullableJpMyNumberNfcScanButtonStylesContainerAdapter.fromJson(reader)

                -1 -> {
                    // selectName gives -1 for any key outside options, so both the name and its
                    // whole value are consumed before the loop reads the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.JpMyNumberNfcScanButtonStyles(
            base = base,
            errorModal = errorModal
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttributeStyles.JpMyNumberNfcScanButtonStyles?) {
        // A null value throws instead of producing JSON null, so callers that must write null wrap
        // this adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableJpMyNumberNfcScanButtonStylesContainerAdapter.toJson(writer, value_.base)
        writer.name("errorModal")
        nullableJpMyNumberNfcScanButtonStylesContainerAdapter.toJson(writer, value_.errorModal)
        writer.endObject()
    }
}
