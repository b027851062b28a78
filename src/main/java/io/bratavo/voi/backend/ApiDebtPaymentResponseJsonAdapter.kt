/*
 * Converts ApiDebtPaymentResponse to and from JSON with Moshi, which finds this adapter for the
 * @JsonClass type by its class name. fromJson walks the object once and matches keys by their
 * index in options. It keeps each value in a nullable local and builds the object only after
 * endObject, so key order in the JSON does not matter. toJson writes the three keys in a fixed
 * order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiDebtPaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDebtPaymentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "amount", "currency")
    /**
     * Shared by date and currency, since both are strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "date")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet<Annotation>(), "amount")
    override fun fromJson(reader: JsonReader): ApiDebtPaymentResponse {
        var date: String? = null
        var amount: Int? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws here, and a repeated key overwrites the earlier value.
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, which throws a missing-property error naming the
        // property and the JSON key.
        return ApiDebtPaymentResponse(date = date ?: throw Util.missingProperty("date", "date", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader))
    }

    override fun toJson(writer: JsonWriter, value: ApiDebtPaymentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact output length: 21 characters of prefix, 22 of type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("ApiDebtPaymentResponse")
        append(')')
    }
}
