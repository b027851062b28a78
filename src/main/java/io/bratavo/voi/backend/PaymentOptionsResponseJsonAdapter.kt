/*
 * Reads and writes PaymentOptionsResponse as an object with one required key, types. The list
 * itself is delegated to a list adapter built once in the constructor, and other keys are skipped.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentOptionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOptionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("types")

    /**
     * Types.newParameterizedType builds List<PaymentTypeResponse> as a runtime type, because a
     * class literal alone loses the element type. Each element then goes through its own adapter.
     */
    private val typesAdapter: JsonAdapter<List<PaymentTypeResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, PaymentTypeResponse::class.java), emptySet(), "types")

    override fun toString(): String = "GeneratedJsonAdapter(PaymentOptionsResponse)"

    override fun fromJson(reader: JsonReader): PaymentOptionsResponse {
        var types: List<PaymentTypeResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array is accepted and yields an empty list. Only null or a missing key
                // fails.
                0 -> types = typesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_", "types", reader)
            }
        }
        reader.endObject()
        return PaymentOptionsResponse(
            types = types ?: throw Util.missingProperty("types_", "types", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentOptionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("types")
        typesAdapter.toJson(writer, value.types)
        writer.endObject()
    }
}
