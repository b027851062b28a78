/*
 * Moshi adapter for PelsanixSetupRequest that collects zone_id and msisdn in one pass over the
 * object, then checks that both arrived before calling the constructor. One String adapter serves
 * both fields. The Kotlin property phoneNumber is what the JSON calls msisdn, so error messages
 * give both names.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes PelsanixSetupRequest as {"zone_id", "msisdn"}. Both keys are required and neither
 * may be null.
 */
class PelsanixSetupRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PelsanixSetupRequest>() {

    /**
     * Position 0 feeds zoneId and position 1 feeds phoneNumber in fromJson, so the order of this
     * list and the branch numbers must stay in step.
     */
    private val options = JsonReader.Options.of("zone_id", "msisdn")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "zoneId"
    )

    override fun fromJson(reader: JsonReader): PelsanixSetupRequest {
        var zoneId: String? = null
        var phoneNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "zoneId",
                    "zone_id",
                    reader
                )
                1 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "phoneNumber",
                    "msisdn",
                    reader
                )
            }
        }
        reader.endObject()
        // zone_id is checked first, so for {} the error names zoneId even though msisdn is missing
        // too, and {"msisdn":"1"} also fails on zoneId.
        if (zoneId == null) {
            throw Util.missingProperty("zoneId", "zone_id", reader)
        }
        if (phoneNumber == null) {
            throw Util.missingProperty("phoneNumber", "msisdn", reader)
        }
        return PelsanixSetupRequest(
            zoneId,
            phoneNumber
        )
    }

    override fun toJson(writer: JsonWriter, value: PelsanixSetupRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written zone_id then msisdn, whatever order they were read in.
        writer.beginObject()
        writer.name("zone_id")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PelsanixSetupRequest)"
}
