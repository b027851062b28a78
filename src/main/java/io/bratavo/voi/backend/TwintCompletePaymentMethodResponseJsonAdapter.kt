/*
 * Moshi adapter for TwintCompletePaymentMethodResponse, a JSON object whose only recognized key is
 * id. fromJson requires id to be present and non-null and ignores every other key. toJson writes
 * just the id.
 */
package io.bratavo.voi.backend

internal class TwintCompletePaymentMethodResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<TwintCompletePaymentMethodResponse>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("id")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "id"
        )

    override fun fromJson(reader: com.squareup.moshi.JsonReader): TwintCompletePaymentMethodResponse {
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is id, and -1 marks any other key; that key is skipped with its value, so
            // nested objects or arrays are passed over whole.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":null} the earlier branch throws; for {} the loop ends with id still null and
        // this line throws instead.
        return TwintCompletePaymentMethodResponse(
            id
                ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: TwintCompletePaymentMethodResponse?) {
        // Null is refused here; wrap this adapter with nullSafe to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            name("id")
            stringAdapter.toJson(this, value.id)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(TwintCompletePaymentMethodResponse)"
}
