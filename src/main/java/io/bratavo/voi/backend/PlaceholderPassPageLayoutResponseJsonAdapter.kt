/*
 * Converts PlaceholderPassPageLayoutResponse to and from a JSON object whose only read key is
 * title, which must be a non-null string.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaceholderPassPageLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceholderPassPageLayoutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title")

    /**
     * Obtained once per adapter instance, so every read and write reuses the same String adapter
     * from the Moshi instance.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(PlaceholderPassPageLayoutResponse)"

    override fun fromJson(reader: JsonReader): PlaceholderPassPageLayoutResponse {
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null title fails here, at that key. If title appears twice, the later
                // value wins.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }
        reader.endObject()
        // For example, {"name":"x"} skips name and then fails here, because title was never set.
        return PlaceholderPassPageLayoutResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaceholderPassPageLayoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
