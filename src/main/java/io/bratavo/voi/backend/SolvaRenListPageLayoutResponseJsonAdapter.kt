/*
 * Converts JSON objects with the optional keys "available", "placeholder" and "active" to and from
 * SolvaRenListPageLayoutResponse. The constructor resolves one adapter per key from Moshi, plus an
 * options table whose order fixes the indices used in fromJson. Reading walks the object once,
 * hands each known value to its adapter and skips everything else. No field is required, so a
 * missing key, a JSON null and an empty object all end as null properties. Writing always emits
 * all three names in the same order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
internal class SolvaRenListPageLayoutResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SolvaRenListPageLayoutResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("available", "placeholder", "active")
    private val availableAdapter: JsonAdapter<AvailablePassPageLayoutResponse> =
        moshi.adapter(
            AvailablePassPageLayoutResponse::class.java,
            emptySet(),
            "available"
        )
    private val placeholderAdapter: JsonAdapter<PlaceholderPassPageLayoutResponse> =
        moshi.adapter(
            PlaceholderPassPageLayoutResponse::class.java,
            emptySet(),
            "placeholder"
        )
    private val activeAdapter: JsonAdapter<WelbeToPageLayoutResponse> =
        moshi.adapter(
            WelbeToPageLayoutResponse::class.java,
            emptySet(),
            "active"
        )

    override fun fromJson(reader: JsonReader): SolvaRenListPageLayoutResponse {
        var available: AvailablePassPageLayoutResponse? = null
        var placeholder: PlaceholderPassPageLayoutResponse? = null
        var active: WelbeToPageLayoutResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the options order: 0 is available, 1 is placeholder, 2 is active, and
            // -1 is any other key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here, so a JSON null stays null. A repeated key
                    // replaces the earlier value.
                    available = this.availableAdapter.fromJson(reader)
                }
                1 -> {
                    placeholder = this.placeholderAdapter.fromJson(reader)
                }
                2 -> {
                    active = this.activeAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Absent keys leave their variables null, so {} yields an instance with all three
        // properties null.
        return SolvaRenListPageLayoutResponse(
                available, placeholder,
                active)
    }

    override fun toJson(writer: JsonWriter, value: SolvaRenListPageLayoutResponse?) {
        if (value == null) {
            // Only a null value as a whole is refused; null properties inside a value are still
            // written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        // Null properties are handed to the field adapter unchanged.
        this.availableAdapter.toJson(writer, value.available)
        writer.name("placeholder")
        this.placeholderAdapter.toJson(writer, value.placeholder)
        writer.name("active")
        this.activeAdapter.toJson(writer, value.active)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(51) { append("GeneratedJsonAdapter(SolvaRenListPageLayoutResponse)") }
}
