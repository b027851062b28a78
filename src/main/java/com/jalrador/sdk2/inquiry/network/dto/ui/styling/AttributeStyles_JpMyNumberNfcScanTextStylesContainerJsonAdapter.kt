/*
 * Converts JpMyNumberNfcScanTextStylesContainer to and from a JSON object with the single optional
 * key "base", which holds a TextBasedComponentStyle. The nested adapter is resolved from Moshi
 * once and reused for every read and write. Other adapters in this package hold this container for
 * several of their keys.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_JpMyNumberNfcScanTextStylesContainerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttributeStyles.JpMyNumberNfcScanTextStylesContainer>() {

    /**
     * With only one name, selectName can return just 0 for "base" or -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    private val nullableTextBasedComponentStyleAdapter:
            JsonAdapter<TextBasedComponentStyle?> = moshi.adapter(
        TextBasedComponentStyle::class.java,
        emptySet(),
        "base"
    )

    /**
     * The capacity is 74: the 21-character prefix, the 52-character type name and ")".
     */
    override fun toString(): String = buildString(74) {
        append("GeneratedJsonAdapter(")
            .append("AttributeStyles.JpMyNumberNfcScanTextStylesContainer").append(')')
    }

    /**
     * An object without "base", including {}, yields a container whose base is null. A repeated
     * "base" keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AttributeStyles.JpMyNumberNfcScanTextStylesContainer {
        var base: TextBasedComponentStyle? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base =
                        nullableTextBasedComponentStyleAdapter.fromJson(reader)

                -1 -> {
                    // Every other key is dropped along with its value, however deeply it nests.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeStyles.JpMyNumberNfcScanTextStylesContainer(base = base)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AttributeStyles.JpMyNumberNfcScanTextStylesContainer?
    ) {
        // A null container throws rather than writing null. A non-null container always writes
        // "base", even when its value is null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableTextBasedComponentStyleAdapter.toJson(writer, value_.base)
        writer.endObject()
    }
}
