/*
 * Maps PaymentTypeResponse to a JSON object with a single required string, type. It ignores other
 * keys when reading and writes only type.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentTypeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentTypeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(PaymentTypeResponse)"

    override fun fromJson(reader: JsonReader): PaymentTypeResponse {
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for type and -1 for anything else. Unmatched names must be
            // skipped along with their values to keep the reader in step.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        // A missing type fails only after the whole object, including the closing brace, has been
        // consumed.
        return PaymentTypeResponse(
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentTypeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
