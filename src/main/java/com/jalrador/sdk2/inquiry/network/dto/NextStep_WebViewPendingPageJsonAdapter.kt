/*
 * Converts a NextStep.WebViewPendingPage to and from a JSON object with three optional string
 * fields, using one shared nullable string adapter for all of them. Reading matches each key
 * against a prebuilt name table and routes it by index, while writing emits the same three keys in
 * the same order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NextStep_WebViewPendingPageJsonAdapter(moshi: Moshi) :
    JsonAdapter<NextStep.WebViewPendingPage>() {
    /**
     * fromJson's branches depend on this order (0 title, 1 descriptionMobile, 2 btnLaunchMobile),
     * so reordering these names would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "descriptionMobile", "btnLaunchMobile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    override fun fromJson(reader: JsonReader): NextStep.WebViewPendingPage {
        var title: String? = null
        var description: String? = null
        var launchButtonTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is absent leaves its field null, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> launchButtonTitle = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NextStep.WebViewPendingPage(title, description, launchButtonTitle)
    }

    /**
     * The page itself must be non-null, but its null fields are still handed to the string adapter
     * under their keys.
     */
    override fun toJson(writer: JsonWriter, value_: NextStep.WebViewPendingPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("descriptionMobile")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("btnLaunchMobile")
        nullableStringAdapter.toJson(writer, value_.launchButtonTitle)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(NextStep.WebViewPendingPage)") }
}
