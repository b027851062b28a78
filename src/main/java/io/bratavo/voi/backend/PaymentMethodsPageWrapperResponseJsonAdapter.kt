/*
 * Reads and writes PaymentMethodsPageWrapperResponse as a JSON object with one key, data, whose
 * value is handed to the page layout adapter. fromJson skips every other key and requires data to
 * be present and non-null. toJson writes only that key.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PaymentMethodsPageWrapperResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodsPageWrapperResponse>() {
    /**
     * data is the only key recognised, at index 0; any other key gives -1.
     */
    private val options = 
        JsonReader.Options.of("data")

    private val paymentMethodsPageLayoutResponseAdapter:
            JsonAdapter<PaymentMethodsPageLayoutResponse> =
        moshi.adapter(
            PaymentMethodsPageLayoutResponse::class.java,
            emptySet(),
            "data")
            
    override fun fromJson(reader: JsonReader): PaymentMethodsPageWrapperResponse {
        // The trailing underscore keeps this local apart from the data property name used in the
        // constructor call.
        var data_: PaymentMethodsPageLayoutResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The page adapter parses the whole nested object, so its errors come out of
                    // this call.
                    data_ = paymentMethodsPageLayoutResponseAdapter.fromJson(reader)
                    if (data_ == null) {
                        throw Util.unexpectedNull(
                            "data_",
                            "data",
                            reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {} or {"other":1} reaches this point with data_ still null and throws
        // missingProperty.
        return PaymentMethodsPageWrapperResponse(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodsPageWrapperResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        paymentMethodsPageLayoutResponseAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * The capacity 55 is 21 for "GeneratedJsonAdapter(", 33 for the class name and 1 for ")".
     */
    override fun toString(): String =
        buildString(55) { append("GeneratedJsonAdapter(").append("PaymentMethodsPageWrapperResponse").append(')') }
}
