/*
 * Reads and writes PaymentOptionBadgeLayoutResponse as a JSON object with the string keys style
 * and text. fromJson stores each recognised value, skips unknown keys and requires both after
 * endObject. toJson writes them in a fixed order. Both directions share one String adapter.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PaymentOptionBadgeLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentOptionBadgeLayoutResponse>() {
    /**
     * style is index 0 and text is index 1, matching the when branches below.
     */
    private val options = 
        JsonReader.Options.of("style", "text")

    /**
     * This adapter reads both style and text, even though it is named after style.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "style")
            
    override fun fromJson(reader: JsonReader): PaymentOptionBadgeLayoutResponse {
        var style: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and then value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    style = stringAdapter.fromJson(reader)
                    // A JSON null fails here, but an empty string "" is accepted as a value.
                    if (style == null) {
                        throw Util.unexpectedNull(
                            "style",
                            "style",
                            reader)
                    }
                }

                1 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull(
                            "text",
                            "text",
                            reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {"style":"x"} gets this far with text null and throws missingProperty for
        // text.
        return PaymentOptionBadgeLayoutResponse(
            style = style ?: throw Util.missingProperty("style", "style", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentOptionBadgeLayoutResponse?) {
        // A null value is refused here and not written as JSON null; wrapping the adapter with
        // nullSafe() allows null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("style")
        stringAdapter.toJson(writer, value_.style)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * The capacity 54 is 21 for "GeneratedJsonAdapter(", 32 for the class name and 1 for ")".
     */
    override fun toString(): String =
        buildString(54) { append("GeneratedJsonAdapter(").append("PaymentOptionBadgeLayoutResponse").append(')') }
}
