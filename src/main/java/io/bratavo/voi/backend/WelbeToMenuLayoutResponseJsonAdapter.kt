/*
 * Reads and writes WelbeToMenuLayoutResponse as a JSON object. Each element of the actions array
 * goes to the adapter Moshi returns for the action type. fromJson fails if either field is null or
 * absent, and it ignores unknown keys. toJson always writes both names.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class WelbeToMenuLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelbeToMenuLayoutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "actions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * Builds List<WelbeToMenuActionLayoutResponse> as a parameterized type, so Moshi returns a
     * collection adapter that decodes each element with the action's own adapter.
     */
    private val actionsAdapter: JsonAdapter<List<WelbeToMenuActionLayoutResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            WelbeToMenuActionLayoutResponse::class.java), emptySet(), "actions")

    override fun fromJson(reader: JsonReader): WelbeToMenuLayoutResponse {
        var title: String? = null
        var actions: List<WelbeToMenuActionLayoutResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> actions = actionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actions", "actions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields are reported here, after endObject. For example, {"title":"x"} fails on
        // actions only once the whole object has been read.
        return WelbeToMenuLayoutResponse(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                actions = actions ?: throw Util.missingProperty("actions", "actions", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: WelbeToMenuLayoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("actions")
        actionsAdapter.toJson(writer, value.actions)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"WelbeToMenuLayoutResponse"})"
}
