/*
 * Reads and writes the recurring-setup response as a JSON object with two required string keys,
 * redirect_url and setup_intent_id. One String adapter, obtained from Moshi when this adapter is
 * built, serves both fields in each direction. fromJson collects values while it scans and checks
 * that both are present only after endObject, so the keys may come in any order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyrazoRecurringSetupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CyrazoRecurringSetupResponse>() {
    /**
     * The index order here drives the when branches in fromJson: redirect_url is 0,
     * setup_intent_id is 1, and unknown names give -1.
     */
    private val options = JsonReader.Options.of("redirect_url", "setup_intent_id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "redirectUrl")

    override fun fromJson(reader: JsonReader): CyrazoRecurringSetupResponse {
        var redirectUrl: String? = null
        var intentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> redirectUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirectUrl", "redirect_url", reader)
                1 -> intentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intentId", "setup_intent_id", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"redirect_url":"u"} with no setup_intent_id passes the loop, then throws at
        // the intentId check below.
        return CyrazoRecurringSetupResponse(
            redirectUrl = redirectUrl ?: throw Util.missingProperty("redirectUrl", "redirect_url", reader),
            intentId = intentId ?: throw Util.missingProperty("intentId", "setup_intent_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CyrazoRecurringSetupResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in a fixed order, with redirect_url first.
        writer.beginObject()
        writer.name("redirect_url")
        stringAdapter.toJson(writer, value_.redirectUrl)
        writer.name("setup_intent_id")
        stringAdapter.toJson(writer, value_.intentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CyrazoRecurringSetupResponse").append(')')
    }
}
