/*
 * Converts CyrazoRecurringCompleteResponse to and from a JSON object holding one nested object
 * under payment_method. Rather than parsing the inner fields itself, it asks Moshi for the adapter
 * of CyrazoRecurringCompletePaymentMethodResponse and hands that value to it. The inner object's
 * own rules therefore apply, so an inner object lacking id fails there. Unknown outer keys are
 * skipped, and payment_method must be present and not null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyrazoRecurringCompleteResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CyrazoRecurringCompleteResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payment_method")

    /**
     * Fetched once at construction; every fromJson and toJson call reuses it for the nested
     * object.
     */
    private val paymentMethodAdapter: JsonAdapter<CyrazoRecurringCompletePaymentMethodResponse> = moshi
        .adapter(CyrazoRecurringCompletePaymentMethodResponse::class.java, emptySet(), "paymentMethod")
    override fun fromJson(reader: JsonReader): CyrazoRecurringCompleteResponse {
        reader.beginObject()
        var paymentMethod: CyrazoRecurringCompletePaymentMethodResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.nextName()
                    reader.skipValue()
                }
                0 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paymentMethod",
                        "payment_method",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so payment_method may appear anywhere among the keys; an
        // empty object {} throws missingProperty here.
        return CyrazoRecurringCompleteResponse(
            paymentMethod = paymentMethod ?: throw Util.missingProperty(
                "paymentMethod",
                "payment_method",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CyrazoRecurringCompleteResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CyrazoRecurringCompleteResponse").append(')')
    }
}
