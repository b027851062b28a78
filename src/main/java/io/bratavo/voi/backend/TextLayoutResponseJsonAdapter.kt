/*
 * Moshi adapter mapping TextLayoutResponse to and from a JSON object with keys content, styles and
 * color. fromJson collects each known key into a local and ignores unknown keys. Once the object
 * closes it checks only content, so styles and color may be absent or null. toJson always writes
 * all three names in a fixed order and hands each value to the adapter picked for its type.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TextLayoutResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<TextLayoutResponse>() {

    /**
     * Index order here (content 0, styles 1, color 2) must match the branches in fromJson.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("content", "styles", "color")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "content"
        )
    /**
     * Built for List<String>; its result is stored without a null check, so styles keeps whatever
     * this adapter returns for a JSON null.
     */
    private val listOfStringAdapter: com.squareup.moshi.JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            kotlin.collections.emptySet(),
            "styles"
        )
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "color"
        )

    override fun fromJson(reader: com.squareup.moshi.JsonReader): TextLayoutResponse {
        var content: String? = null
        var styles: List<String>? = null
        var color: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only content rejects an explicit null: {"content":null} throws here, while
                // {"styles":null} or {"color":null} does not.
                0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "content",
                    "content",
                    reader
                )

                1 -> styles = listOfStringAdapter.fromJson(reader)
                2 -> color = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing content fails here, while missing styles or color simply stay null; e.g.
        // {"content":"Hi"} yields styles = null and color = null.
        return TextLayoutResponse(
            content ?: throw Util.missingProperty("content", "content", reader),
            styles,
            color
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: TextLayoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("content")
            stringAdapter.toJson(this, value.content)
            name("styles")
            // The styles and color names are written even when their values are null; how a null
            // is then emitted is left to the value adapter and the writer.
            listOfStringAdapter.toJson(this, value.styles)
            name("color")
            nullableStringAdapter.toJson(this, value.color)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(TextLayoutResponse)"
}
