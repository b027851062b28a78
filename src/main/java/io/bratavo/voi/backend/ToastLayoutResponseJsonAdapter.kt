/*
 * Moshi adapter converting ToastLayoutResponse to and from a JSON object with keys title and body.
 * fromJson reads the keys in any order and skips unknown ones. It enforces only body: an explicit
 * null fails at once, and absence fails after the object closes. toJson writes title and then
 * body.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util

internal class ToastLayoutResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<ToastLayoutResponse>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("title", "body")

    /**
     * title is read through this adapter without a null check, so a JSON null title and a missing
     * title both leave title null.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "title"
        )
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "body"
        )

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ToastLayoutResponse {
        var title: String? = null
        var body: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                // A body of JSON null fails at once; a repeated body key keeps the last value.
                1 -> body = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("body", "body", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"Hi"} reaches here with body still null and throws a missing-property
        // error naming body.
        return ToastLayoutResponse(
            title,
            body
                ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: ToastLayoutResponse?) {
        // Null is rejected rather than written; wrap this adapter with nullSafe to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("title")
            nullableStringAdapter.toJson(this, value.title)
            name("body")
            stringAdapter.toJson(this, value.body)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(ToastLayoutResponse)"
}
