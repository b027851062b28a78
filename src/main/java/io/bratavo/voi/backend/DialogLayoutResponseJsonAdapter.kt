/*
 * Converts DialogLayoutResponse to and from a JSON object with the keys title, body and
 * confirmCallToAction. fromJson walks the object once and sends each key, through a fixed options
 * table, to a per-field adapter built from the Moshi instance. It checks for absent required keys
 * only after the whole object is consumed. toJson writes the three keys back in a fixed order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DialogLayoutResponseJsonAdapter internal constructor(
    moshi: Moshi,
) : JsonAdapter<DialogLayoutResponse>() {
    /**
     * Index order here must match the cases in fromJson: 0 is title, 1 is body, 2 is
     * confirmCallToAction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "confirmCallToAction")
    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val textAdapter: JsonAdapter<List<TextLayoutResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TextLayoutResponse::class.java), emptySet(),
            "text"
        )
    private val confirmCallToActionAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "confirmCallToAction")

    override fun fromJson(reader: JsonReader): DialogLayoutResponse {
        reader.beginObject()
        var title: String? = null
        var text: List<TextLayoutResponse>? = null
        var confirmCallToAction: String? = null
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options, so an unknown key is skipped as name
            // plus value and extra fields are ignored; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = titleAdapter.fromJson(reader)
                1 -> {
                    text = textAdapter.fromJson(reader)
                    // An explicit null body is rejected at once, and the error names both the
                    // property text and the JSON key body.
                    if (text == null) throw Util.unexpectedNull("text", "body", reader)
                }
                2 -> {
                    confirmCallToAction = confirmCallToActionAdapter.fromJson(reader)
                    if (confirmCallToAction == null) throw Util.unexpectedNull("confirmCallToAction",
                        "confirmCallToAction", reader)
                }
            }
        }
        reader.endObject()
        // A required key that never appeared is still null here and raises missingProperty, while
        // title may stay null.
        return DialogLayoutResponse(
            title = title,
            text = text ?: throw Util.missingProperty("text", "body", reader),
            confirmCallToAction =
            confirmCallToAction ?: throw Util.missingProperty("confirmCallToAction", "confirmCallToAction",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DialogLayoutResponse?) {
        if (value_ == null) {
            // A null top-level value throws; wrapping the adapter with nullSafe writes a JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("body")
        textAdapter.toJson(writer, value_.text)
        writer.name("confirmCallToAction")
        confirmCallToActionAdapter.toJson(writer, value_.confirmCallToAction)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of the label: 21 for the prefix and opening parenthesis,
     * 20 for the class name, 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(DialogLayoutResponse)") }
}
