/*
 * Converts PelsanixCompleteResponse to and from JSON by delegating the nested "payment_method"
 * object to the adapter Moshi resolves for PelsanixCompletePaymentMethodResponse. fromJson
 * requires that key, rejects null for it and skips other keys. toJson writes the single name and
 * hands the value to the same nested adapter.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PelsanixCompleteResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PelsanixCompleteResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "payment_method"
    )
    /**
     * Resolved from the same Moshi instance, so the nested object is handled by whatever adapter
     * that instance holds for PelsanixCompletePaymentMethodResponse.
     */
    private val paymentMethodAdapter: JsonAdapter<PelsanixCompletePaymentMethodResponse> =
        moshi.adapter(
            PelsanixCompletePaymentMethodResponse::class.java, emptySet(),
            "paymentMethod"
        )

    override fun fromJson(reader: JsonReader): PelsanixCompleteResponse {
        reader.beginObject()
        var mPaymentMethod: PelsanixCompletePaymentMethodResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here; a nested object missing its own "id" already fails
                // inside the nested adapter.
                0 -> mPaymentMethod = paymentMethodAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with a null mPaymentMethod only when "payment_method" was absent, which throws
        // missingProperty.
        return mPaymentMethod?.let {
            PelsanixCompleteResponse(
                it
            )
        } ?: throw Util.missingProperty(
            "paymentMethod",
            "payment_method",
            reader
        )
    }

    override fun toJson(writer: JsonWriter, value_: PelsanixCompleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PelsanixCompleteResponse)"
    }
}
