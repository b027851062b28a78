/*
 * Converts the one-field polling response between JSON and EndRideSummaryPagePollingResponse with
 * Moshi's streaming reader and writer. fromJson walks the object's names against a prebuilt
 * options table, decodes "pollIntervalMs" through a primitive long adapter and skips any other
 * key. toJson writes that single field back. An explicit null and a missing key both end in an
 * exception rather than a default value.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndRideSummaryPagePollingResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EndRideSummaryPagePollingResponse>() {
    /**
     * selectName returns the index into this list, so "pollIntervalMs" maps to branch 0 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pollIntervalMs"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "pollIntervalMs"
    )

    override fun fromJson(reader: JsonReader): EndRideSummaryPagePollingResponse {
        reader.beginObject()
        var mPollIntervalMs: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mPollIntervalMs = longAdapter.fromJson(reader)
                    // Rejects a JSON null given for the key, so the later missing check fires only
                    // when the key never appeared.
                    if (mPollIntervalMs == null) {
                        throw Util.unexpectedNull(
                            "pollIntervalMs",
                            "pollIntervalMs", reader
                        )
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are consumed here to keep the reader on the next pair.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached when the key was absent; with duplicate keys the last value read is the one
        // kept.
        if (mPollIntervalMs == null) {
            throw Util.missingProperty("pollIntervalMs", "pollIntervalMs", reader)
        }
        return EndRideSummaryPagePollingResponse(
            mPollIntervalMs,
        )
    }

    override fun toJson(writer: JsonWriter, value_: EndRideSummaryPagePollingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pollIntervalMs")
        longAdapter.toJson(writer, value_.pollIntervalMs)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EndRideSummaryPagePollingResponse)"
    }
}
