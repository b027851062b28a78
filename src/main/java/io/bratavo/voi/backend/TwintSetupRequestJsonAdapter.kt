/*
 * Converts TwintSetupRequest to and from a JSON object with the keys zone_id and return_url.
 * fromJson fills two nullable locals as the keys arrive, in any order, and skips unknown keys. It
 * builds the request only after the closing brace, when both locals must be set. toJson always
 * writes zone_id first, then return_url.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TwintSetupRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TwintSetupRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zone_id", "return_url")

    /**
     * One string adapter serves both properties, even though it is requested under the zoneId
     * name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")
    override fun fromJson(reader: JsonReader): TwintSetupRequest {
        reader.beginObject()
        var zoneId: String? = null
        var returnUrl: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options: 0 for zone_id, 1 for return_url, and
            // -1 otherwise, in which case the unread name is consumed and its value skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.nextName()
                    reader.skipValue()
                }
                0 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId",
                        "zone_id",
                        reader,
                    )
                }
                1 -> {
                    returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "returnUrl",
                        "return_url",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // Example: {"return_url":"x"} leaves zoneId null, so the first argument throws
        // missingProperty before returnUrl is checked.
        return TwintSetupRequest(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zone_id", reader),
            returnUrl = returnUrl ?: throw Util.missingProperty("returnUrl", "return_url", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TwintSetupRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zone_id")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("return_url")
        stringAdapter.toJson(writer, value_.returnUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TwintSetupRequest").append(')')
    }
}
