/*
 * Moshi adapter for TwintCompleteResponse, whose JSON object carries one required nested
 * payment_method object. fromJson hands that nested value to the adapter Moshi supplies for
 * TwintCompletePaymentMethodResponse, so errors inside it, such as a missing id, come from there.
 * This adapter's own checks cover only payment_method being null or absent. toJson writes the key
 * and delegates the nested object the same way.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util

internal class TwintCompleteResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<TwintCompleteResponse>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("payment_method")

    /**
     * Looked up once at construction and reused for every nested payment_method read and write.
     */
    private val paymentMethodAdapter: com.squareup.moshi.JsonAdapter<TwintCompletePaymentMethodResponse> =
        moshi.adapter(
            TwintCompletePaymentMethodResponse::class.java,
            kotlin.collections.emptySet(),
            "paymentMethod"
        )

    override fun fromJson(reader: com.squareup.moshi.JsonReader): TwintCompleteResponse {
        var paymentMethod: TwintCompletePaymentMethodResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A payment_method of JSON null fails here before any nested parsing.
                0 -> paymentMethod = paymentMethodAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "paymentMethod",
                        "payment_method",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // paymentMethod is null here only when the key never appeared, e.g. {"status":"ok"}.
        return TwintCompleteResponse(
            paymentMethod
                ?: throw Util.missingProperty("paymentMethod", "payment_method", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: TwintCompleteResponse?) {
        // Null is refused here; wrap this adapter with nullSafe to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            name("payment_method")
            paymentMethodAdapter.toJson(this, value.paymentMethod)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(TwintCompleteResponse)"
}
