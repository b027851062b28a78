/*
 * Moshi adapter for MobilePayCompletePaymentMethodResponse that reads a JSON object, keeps only
 * the id key and builds the response once the object is closed. A null id and a missing id fail
 * with different errors, and writing throws on a null value instead of emitting null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MobilePayCompletePaymentMethodResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MobilePayCompletePaymentMethodResponse>() {

    private val options = JsonReader.Options.of("id")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): MobilePayCompletePaymentMethodResponse {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and that name and its whole value
            // are skipped, so {"id":"p1","extra":{}} yields id p1.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
            }
        }
        reader.endObject()
        // This check runs only after endObject, so an object that lacks id entirely is fully
        // consumed before the missing-property error is thrown.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        return MobilePayCompletePaymentMethodResponse(
            id
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MobilePayCompletePaymentMethodResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(MobilePayCompletePaymentMethodResponse)"
}
