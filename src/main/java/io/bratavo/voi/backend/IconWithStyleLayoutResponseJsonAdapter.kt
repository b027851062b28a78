/*
 * Moshi adapter that reads and writes IconWithStyleLayoutResponse, matching keys against a fixed
 * option list and passing every value to one shared String adapter. Reading accepts missing, null
 * and unknown keys, so any subset of the three fields can be read. Writing always emits all three
 * keys in icon, style, color order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IconWithStyleLayoutResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<IconWithStyleLayoutResponse>() {

    /**
     * The positions 0, 1 and 2 in this list are the branch numbers in fromJson, so reordering the
     * list would swap fields.
     */
    private val options = JsonReader.Options.of("icon", "style", "color")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "icon"
    )

    override fun fromJson(reader: JsonReader): IconWithStyleLayoutResponse {
        var icon: String? = null
        var style: String? = null
        var color: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A null value or an absent key just leaves that field null, with no error, so
            // {"icon":"a","x":1} gives (a, null, null). If a key appears twice, its last value is
            // kept.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    icon = stringAdapter.fromJson(reader)
                }
                1 -> {
                    style = stringAdapter.fromJson(reader)
                }
                2 -> {
                    color = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return IconWithStyleLayoutResponse(
            icon,
            style,
            color
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: IconWithStyleLayoutResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("style")
        stringAdapter.toJson(writer, value.style)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IconWithStyleLayoutResponse)"
}
