/*
 * Moshi adapter for MobilePayCompleteResponse that reads the payment_method object by handing it
 * to a second adapter fetched from Moshi, and writes it back the same way. This adapter only
 * requires payment_method to be present and not null. The nested object's own rules, such as its
 * required id, come from the delegate.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MobilePayCompleteResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MobilePayCompleteResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("payment_method")

    private val paymentMethodAdapter = moshi.adapter<MobilePayCompletePaymentMethodResponse>(
        MobilePayCompletePaymentMethodResponse::class.java,
        emptySet(),
        "paymentMethod"
    )

    override fun fromJson(reader: JsonReader): MobilePayCompleteResponse {
        var paymentMethod: MobilePayCompletePaymentMethodResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // {"payment_method":null} fails here, while {"payment_method":{}} fails inside the
                // delegate because id is missing.
                0 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paymentMethod",
                    "payment_method",
                    reader
                )
            }
        }
        reader.endObject()
        if (paymentMethod == null) {
            throw Util.missingProperty("paymentMethod", "payment_method", reader)
        }
        return MobilePayCompleteResponse(
            paymentMethod
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MobilePayCompleteResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, value.paymentMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobilePayCompleteResponse)"
}
