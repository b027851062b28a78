/*
 * Converts between CyrazoRecurringCompletePaymentMethodResponse and a JSON object with the single
 * known key id. fromJson walks the keys, keeps id, skips every other key, and builds the data
 * class only after the closing brace. toJson writes that one key back. Moshi finds this class for
 * the @JsonClass type by name and passes in the Moshi instance, from which the string adapter is
 * taken once.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyrazoRecurringCompletePaymentMethodResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CyrazoRecurringCompletePaymentMethodResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    override fun fromJson(reader: JsonReader): CyrazoRecurringCompletePaymentMethodResponse {
        reader.beginObject()
        var id: String? = null
        while (reader.hasNext()) {
            // selectName gives 0 for id and -1 for any other key, leaving that name unread, so it
            // must be consumed before its value is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.nextName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
            }
        }
        reader.endObject()
        return CyrazoRecurringCompletePaymentMethodResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CyrazoRecurringCompletePaymentMethodResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("CyrazoRecurringCompletePaymentMethodResponse").append(')')
    }
}
