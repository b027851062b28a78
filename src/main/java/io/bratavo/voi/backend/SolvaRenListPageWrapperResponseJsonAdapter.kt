/*
 * Converts a JSON object holding one required key, "data", to and from
 * SolvaRenListPageWrapperResponse. The nested object is read and written by the adapter that Moshi
 * supplies for SolvaRenListPageLayoutResponse. This class only checks that the key is present and
 * not null, and it skips any other keys beside it.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
internal class SolvaRenListPageWrapperResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SolvaRenListPageWrapperResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val layoutAdapter: JsonAdapter<SolvaRenListPageLayoutResponse> =
        moshi.adapter(
            SolvaRenListPageLayoutResponse::class.java,
            emptySet(),
            "data"
        )

    override fun fromJson(reader: JsonReader): SolvaRenListPageWrapperResponse {
        var layout: SolvaRenListPageLayoutResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The layout adapter consumes the whole nested object here.
                    layout = this.layoutAdapter.fromJson(reader)
                    if (layout == null) {
                        // Input such as {"data":null} fails here. The first argument is the
                        // property name shown in the error, and the second is the JSON key.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
            }
        }
        reader.endObject()
        // If "data" never appeared, as in {} or {"meta":1}, layout is still null and
        // missingProperty is thrown.
        return SolvaRenListPageWrapperResponse(
                layout ?: throw Util.missingProperty("data_", "data",
                        reader))
    }

    override fun toJson(writer: JsonWriter, value: SolvaRenListPageWrapperResponse?) {
        if (value == null) {
            // A null wrapper cannot be written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.layoutAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(52) { append("GeneratedJsonAdapter(SolvaRenListPageWrapperResponse)") }
}
