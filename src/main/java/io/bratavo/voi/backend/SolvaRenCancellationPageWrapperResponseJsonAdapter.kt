/*
 * Reads and writes the envelope object whose single required key, data, holds the cancellation
 * page layout. In both directions the nested object is handed to the adapter Moshi supplies for
 * the layout type, resolved once at construction. Keys other than data are skipped when reading.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SolvaRenCancellationPageWrapperResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SolvaRenCancellationPageWrapperResponse>() {
    private val options = JsonReader.Options.of("data")

    private val layoutAdapter = moshi.adapter<SolvaRenCancellationPageLayoutResponse>(SolvaRenCancellationPageLayoutResponse::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): SolvaRenCancellationPageWrapperResponse {
        var data: SolvaRenCancellationPageLayoutResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A data value of JSON null throws here, while a missing data key throws only
                // after endObject. Errors from the nested layout, such as a missing title, come
                // out of this call.
                0 -> data = layoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SolvaRenCancellationPageWrapperResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SolvaRenCancellationPageWrapperResponse?) {
        // Writing null is rejected; callers that need it must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        layoutAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("SolvaRenCancellationPageWrapperResponse").append(')')
    }
}
