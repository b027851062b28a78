/*
 * Unwraps a JSON envelope whose data key carries the detail page layout. Reading and writing of
 * that value are handed to the layout adapter obtained from Moshi.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SolvaRenDetailPageWrapperResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SolvaRenDetailPageWrapperResponse>() {
    /**
     * Only data is recognised. Any other key in the envelope is skipped without being decoded.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val solvaRenDetailPageLayoutResponseAdapter: JsonAdapter<SolvaRenDetailPageLayoutResponse> = moshi.adapter(
        SolvaRenDetailPageLayoutResponse::class.java, emptySet(), "data"
    )

    override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(SolvaRenDetailPageWrapperResponse)") }

    override fun fromJson(reader: JsonReader): SolvaRenDetailPageWrapperResponse {
        var data: SolvaRenDetailPageLayoutResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null data value fails here. The error names the property as data_ and the
                    // JSON key as data.
                    data = this.solvaRenDetailPageLayoutResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )
                }
            }
        }
        reader.endObject()
        // An envelope without data, such as {}, throws missingProperty only after the whole object
        // has been read.
        return SolvaRenDetailPageWrapperResponse(data
            ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SolvaRenDetailPageWrapperResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The nested layout is written by its own adapter, so the page object ends up inside the
        // data key.
        this.solvaRenDetailPageLayoutResponseAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
