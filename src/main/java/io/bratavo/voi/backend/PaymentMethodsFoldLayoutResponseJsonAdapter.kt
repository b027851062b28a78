/*
 * Reads and writes PaymentMethodsFoldLayoutResponse as a JSON object holding a string,
 * expandCallToAction, and a list of payment options. fromJson collects both values into locals
 * while skipping unknown keys, then requires both after endObject. toJson writes them in a fixed
 * order. The list goes to a Moshi adapter built for List<PaymentOptionLayoutResponse>, so each
 * element follows that element type's own rules.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PaymentMethodsFoldLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodsFoldLayoutResponse>() {
    /**
     * Index 0 is expandCallToAction and index 1 is options, matching the when branches in
     * fromJson.
     */
    private val options = 
        JsonReader.Options.of("expandCallToAction", "options")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "expandCallToAction")

    /**
     * Types.newParameterizedType keeps the element type, so the list is decoded as
     * PaymentOptionLayoutResponse items and not as untyped maps.
     */
    private val listOfPaymentOptionLayoutResponseAdapter:
            JsonAdapter<List<PaymentOptionLayoutResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PaymentOptionLayoutResponse::class.java),
            emptySet(),
            "options")
            
    override fun fromJson(reader: JsonReader): PaymentMethodsFoldLayoutResponse {
        var expandCallToAction: String? = null
        // The trailing underscore keeps this local apart from the options field, which holds the
        // key table that selectName uses.
        var options_: List<PaymentOptionLayoutResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and then value, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    expandCallToAction = stringAdapter.fromJson(reader)
                    if (expandCallToAction == null) {
                        throw Util.unexpectedNull(
                            "expandCallToAction",
                            "expandCallToAction",
                            reader)
                    }
                }

                1 -> {
                    options_ = listOfPaymentOptionLayoutResponseAdapter.fromJson(reader)
                    // A JSON null for the list fails here; an empty array [] passes and gives an
                    // empty list.
                    if (options_ == null) {
                        throw Util.unexpectedNull(
                            "options_",
                            "options",
                            reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty; for example, {"options":[]} fails for
        // expandCallToAction.
        return PaymentMethodsFoldLayoutResponse(
            expandCallToAction = expandCallToAction ?: throw Util.missingProperty(
                "expandCallToAction",
                "expandCallToAction",
                reader),
            options = options_ ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodsFoldLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expandCallToAction")
        stringAdapter.toJson(writer, value_.expandCallToAction)
        writer.name("options")
        listOfPaymentOptionLayoutResponseAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    /**
     * The capacity 54 is 21 for "GeneratedJsonAdapter(", 32 for the class name and 1 for ")".
     */
    override fun toString(): String =
        buildString(54) { append("GeneratedJsonAdapter(").append("PaymentMethodsFoldLayoutResponse").append(')') }
}
