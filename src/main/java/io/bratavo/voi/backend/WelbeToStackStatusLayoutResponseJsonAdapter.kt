/*
 * Converts WelbeToStackStatusLayoutResponse to and from a JSON object with one required "text"
 * array of TextLayoutResponse items. fromJson scans the keys, skips unknown ones, and builds the
 * object only after the closing brace. toJson writes the single key. The list adapter is obtained
 * from Moshi once, when this adapter is built.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WelbeToStackStatusLayoutResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WelbeToStackStatusLayoutResponse>() {
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("text")

    @JvmField
    public val textAdapter: JsonAdapter<List<TextLayoutResponse>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, TextLayoutResponse::class.java), emptySet(), "text")

    public override fun fromJson(reader: JsonReader): WelbeToStackStatusLayoutResponse {
        var text0: List<TextLayoutResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only index 0 can match because options holds a single key; an explicit null text
                // fails here.
                0 -> text0 = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object lacking "text", such as {}, fails here rather than producing an empty list.
        return WelbeToStackStatusLayoutResponse(text0 ?: throw Util.missingProperty("text", "text",
                reader))
    }

    public override fun toJson(writer: JsonWriter, value: WelbeToStackStatusLayoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("text")
        textAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(WelbeToStackStatusLayoutResponse)"
}
