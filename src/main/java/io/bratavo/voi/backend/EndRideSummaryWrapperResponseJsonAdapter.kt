/*
 * Converts EndRideSummaryWrapperResponse to and from JSON by handing the nested "data" object to
 * the adapter Moshi resolves for EndRideSummaryPageLayoutResponse. fromJson requires that key and
 * rejects null for it, skipping every other key. toJson writes the one "data" name and delegates
 * the value.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndRideSummaryWrapperResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EndRideSummaryWrapperResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data"
    )
    private val dataAdapter: JsonAdapter<EndRideSummaryPageLayoutResponse> =
        moshi.adapter(EndRideSummaryPageLayoutResponse::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): EndRideSummaryWrapperResponse {
        reader.beginObject()
        var mData: EndRideSummaryPageLayoutResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Throws at once on an explicit null, so mData can stay null after the loop only
                // when "data" was absent.
                0 -> mData = dataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Builds the wrapper when data was read; otherwise the elvis branch reports the missing
        // property.
        return mData?.let {
            EndRideSummaryWrapperResponse(
                it
            )
        } ?: throw Util.missingProperty("data_", "data", reader)
    }

    override fun toJson(writer: JsonWriter, value_: EndRideSummaryWrapperResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EndRideSummaryWrapperResponse)"
    }
}
