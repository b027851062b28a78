/*
 * Converts PelsanixCompletePaymentMethodResponse to and from JSON. fromJson reads the required
 * "id" string, rejects an explicit null for it, skips unknown keys and fails if the key never
 * appears. toJson writes that one field.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PelsanixCompletePaymentMethodResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PelsanixCompletePaymentMethodResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): PelsanixCompletePaymentMethodResponse {
        reader.beginObject()
        var mId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from the string adapter means the JSON value was null, which the non-null
                // id cannot hold.
                0 -> mId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"other":1} reaches here with mId still null and throws missingProperty.
        return mId?.let { PelsanixCompletePaymentMethodResponse(it) }
            ?: throw Util.missingProperty("id", "id", reader)
    }

    override fun toJson(writer: JsonWriter, value_: PelsanixCompletePaymentMethodResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PelsanixCompletePaymentMethodResponse)"
    }
}
