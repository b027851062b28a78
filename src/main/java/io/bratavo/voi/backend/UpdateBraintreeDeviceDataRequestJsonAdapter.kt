/*
 * Converts UpdateBraintreeDeviceDataRequest to and from a JSON object with the single key
 * device_data. fromJson skips unknown keys, rejects a null or absent device_data, and builds the
 * request after the closing brace. toJson writes just that key, using a string adapter taken from
 * Moshi once at construction.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateBraintreeDeviceDataRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateBraintreeDeviceDataRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("device_data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceData")
    override fun fromJson(reader: JsonReader): UpdateBraintreeDeviceDataRequest {
        reader.beginObject()
        var deviceData: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.nextName()
                    reader.skipValue()
                }
                0 -> {
                    // For {"device_data":null} the string adapter returns null, so unexpectedNull
                    // throws rather than storing it; a second device_data key overwrites the
                    // first.
                    deviceData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceData", "device_data", reader)
                }
            }
        }
        // Consumes the closing brace before the presence check, so the reader is past the whole
        // object even when the next line throws.
        reader.endObject()
        return UpdateBraintreeDeviceDataRequest(
            deviceData = deviceData ?: throw Util.missingProperty("deviceData", "device_data", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UpdateBraintreeDeviceDataRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_data")
        stringAdapter.toJson(writer, value_.deviceData)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("UpdateBraintreeDeviceDataRequest").append(')')
    }
}
