/*
 * Converts JpMyNumberNfcScanTextStyles to and from a JSON object with the optional keys "base",
 * "errorLabel" and "errorModal". Each key holds a JpMyNumberNfcScanTextStylesContainer, so one
 * nested adapter for that container type reads and writes all three. In turn, that adapter reads
 * and writes the container's own "base" text style. fromJson gathers the three values while it
 * walks the object in any key order, and toJson writes them back in the order of the options list.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_JpMyNumberNfcScanTextStylesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.JpMyNumberNfcScanTextStyles>() {

    /**
     * The when in fromJson depends on these positions: 0 is "base", 1 is "errorLabel" and 2 is
     * "errorModal". For example, a key "errorModal" gives selectName 2 and fills the errorModal
     * local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "errorLabel", "errorModal")

    /**
     * The same container adapter is shared by all three keys because they have the same type. The
     * "base" passed here is only the name given with the lookup.
     */
    private val nullableJpMyNumberNfcScanTextStylesContainerAdapter:
            JsonAdapter<AttributeStyles.JpMyNumberNfcScanTextStylesContainer?> = moshi.adapter(
        AttributeStyles.JpMyNumberNfcScanTextStylesContainer::class.java,
        emptySet(),
        "base"
    )

    /**
     * The type name is 43 characters long, so adding 21 for the prefix and 1 for ")" gives the
     * capacity of 65.
     */
    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.JpMyNumberNfcScanTextStyles")
            .append(')')
    }

    /**
     * Each local stays null until its key is read, so any subset of the three keys, including
     * none, is accepted. A repeated key keeps the later value.
     */
    override fun fromJson(reader: JsonReader): AttributeStyles.JpMyNumberNfcScanTextStyles {
        var base: AttributeStyles.JpMyNumberNfcScanTextStylesContainer? = null
        var errorLabel: AttributeStyles.JpMyNumberNfcScanTextStylesContainer? = null
        var errorModal: AttributeStyles.JpMyNumberNfcScanTextStylesContainer? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base =
                        nullableJpMyNumberNfcScanTextStylesContainerAdapter.fromJson(reader)

                1 -> errorLabel =
                        nullableJpMyNumberNfcScanTextStylesContainerAdapter.fromJson(reader)

                2 -> errorModal =
                        nullableJpMyNumberNfcScanTextStylesContainerAdapter.fromJson(reader)

                -1 -> {
                    // An unrecognised key is consumed together with its value before the loop
                    // continues, so the reader is always positioned at a name when hasNext is
                    // checked.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.JpMyNumberNfcScanTextStyles(
            base = base,
            errorLabel = errorLabel,
            errorModal = errorModal
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttributeStyles.JpMyNumberNfcScanTextStyles?) {
        // This adapter rejects a null style with an exception. Individual null fields are still
        // written under their names through the container adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableJpMyNumberNfcScanTextStylesContainerAdapter.toJson(writer, value_.base)
        writer.name("errorLabel")
        nullableJpMyNumberNfcScanTextStylesContainerAdapter.toJson(writer, value_.errorLabel)
        writer.name("errorModal")
        nullableJpMyNumberNfcScanTextStylesContainerAdapter.toJson(writer, value_.errorModal)
        writer.endObject()
    }
}
