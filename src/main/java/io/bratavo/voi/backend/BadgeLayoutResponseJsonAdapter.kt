/*
 * Maps BadgeLayoutResponse to and from a JSON object with the keys style and text, both required
 * non-null strings read through one shared String adapter. fromJson accepts the keys in any order
 * and ignores unknown ones; toJson always writes style, then text.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BadgeLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BadgeLayoutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("style",
            "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "style")

    /**
     * A duplicate key overwrites the earlier value; a JSON null throws at once, while a missing
     * key throws after the object is closed, with style checked before text.
     */
    override fun fromJson(reader: JsonReader): BadgeLayoutResponse {
        var style: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> style = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
                "style", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                "text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BadgeLayoutResponse(
            style = style ?: throw Util.missingProperty("style", "style", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BadgeLayoutResponse?) {
        // toJson needs a non-null value; nullSafe() is the way to handle nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("style")
        stringAdapter.toJson(writer, value_.style)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * 41 = 21 for the prefix + 19 for the type name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("BadgeLayoutResponse")
        append(')')
    }
}
