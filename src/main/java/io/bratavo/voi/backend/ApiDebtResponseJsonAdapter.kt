/*
 * Converts ApiDebtResponse to and from JSON with Moshi. Keys are matched by their index in
 * options, and values collect in nullable locals. The object is built only after the whole JSON
 * object has been read. Nested debt entries go through a list adapter that Moshi builds from the
 * parameterized List type, which resolves the element adapter for ApiDebtPaymentResponse.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiDebtResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDebtResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency", "debts", "must_pay", "notify_user")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet<Annotation>(), "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "currency")
    /**
     * The parameterized type keeps the element type, so each entry decodes to
     * ApiDebtPaymentResponse rather than to a generic map.
     */
    private val listAdapter: JsonAdapter<List<ApiDebtPaymentResponse>> = moshi.adapter<List<ApiDebtPaymentResponse>>(Types.newParameterizedType(List::class.java, ApiDebtPaymentResponse::class.java), emptySet<Annotation>(), "debts")

    /**
     * One Boolean adapter serves both must_pay and notify_user.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet<Annotation>(), "isPaymentForced")

    override fun fromJson(reader: JsonReader): ApiDebtResponse {
        var amount: Int? = null
        var currency: String? = null
        var debts: List<ApiDebtPaymentResponse>? = null
        var paymentForced: Boolean? = null
        var notifyUser: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                // debts is the only optional field and has no null check, so an explicit null and
                // an absent key both leave it null.
                2 -> debts = listAdapter.fromJson(reader)
                // Error messages name the Kotlin property first and the JSON key second, for
                // example isPaymentForced and must_pay.
                3 -> paymentForced = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaymentForced", "must_pay", reader)
                4 ->  {
                    notifyUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notifyUser", "notify_user", reader)
                }
            }
        }
        reader.endObject()
        // A missing amount, currency, must_pay or notify_user throws, while a missing debts list
        // is passed through as null.
        return ApiDebtResponse(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            debts = debts,
            isPaymentForced = paymentForced ?: throw Util.missingProperty("isPaymentForced", "must_pay", reader),
            notifyUser = notifyUser ?: throw Util.missingProperty("notifyUser", "notify_user", reader)
        )

    }

    override fun toJson(writer: JsonWriter, value: ApiDebtResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written in the same order as options, using the JSON names rather than the
        // property names.
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("debts")
        listAdapter.toJson(writer, value.debts)
        writer.name("must_pay")
        booleanAdapter.toJson(writer, value.isPaymentForced)
        writer.name("notify_user")
        booleanAdapter.toJson(writer, value.notifyUser)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact output length: 21 prefix characters, 15 for ApiDebtResponse and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("ApiDebtResponse")
        append(')')
    }
}
