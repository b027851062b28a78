/*
 * Moshi adapter that reads and writes ApiPelsanixPaymentConfirmRequest by hand, mapping its three
 * snake_case JSON keys to the data class fields. fromJson gathers each field into a local variable
 * and skips unknown keys. It then builds the object and throws if a required field is null or
 * absent. toJson writes all three keys in a fixed order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiPelsanixPaymentConfirmRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPelsanixPaymentConfirmRequest>() {
    /**
     * The key order fixes the indices that selectName returns: 0 for charge_id, 1 for device_data
     * and 2 for pelsanix_verification_pin.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("charge_id", "device_data",
        "pelsanix_verification_pin")

    /**
     * Serves both required string fields, charge_id and pelsanix_verification_pin.
     */
    private val chargeIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "chargeId")
    private val deviceDataAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "deviceData")

    override fun fromJson(reader: JsonReader): ApiPelsanixPaymentConfirmRequest {
        var chargeId: String? = null
        var deviceData: String? = null
        var pelsanixVerificationPin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails here, before the missing-key
                    // check below.
                    chargeId = chargeIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeId", "charge_id",
                            reader)
                }
                1 -> deviceData = deviceDataAdapter.fromJson(reader)
                2 -> pelsanixVerificationPin = chargeIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pelsanixVerificationPin", "pelsanix_verification_pin", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local variable null, so missingProperty is
        // thrown for the required fields, while device_data may stay null.
        return ApiPelsanixPaymentConfirmRequest(
            chargeId = chargeId ?: throw Util.missingProperty("chargeId", "charge_id", reader),
            deviceData = deviceData,
            pelsanixVerificationPin = pelsanixVerificationPin ?: throw Util.missingProperty("pelsanixVerificationPin",
                    "pelsanix_verification_pin", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiPelsanixPaymentConfirmRequest?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("charge_id")
        chargeIdAdapter.toJson(writer, value.chargeId)
        writer.name("device_data")
        deviceDataAdapter.toJson(writer, value.deviceData)
        writer.name("pelsanix_verification_pin")
        chargeIdAdapter.toJson(writer, value.pelsanixVerificationPin)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiPelsanixPaymentConfirmRequest)"
}
