/*
 * Reads and writes a purchase action. callToAction is required text, isDisabled is an optional
 * flag, and confirmationDialog is an optional nested dialog decoded by its own adapter from Moshi.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Maps SolvaRenDetailPurchaseActionResponse to and from JSON. Unknown keys are skipped instead of
 * failing.
 */
internal class SolvaRenDetailPurchaseActionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SolvaRenDetailPurchaseActionResponse>() {
    /**
     * The JSON key here is confirmationDialog while the Kotlin property is confirmDialog. Renaming
     * either side means keeping this table and the name written in toJson in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isDisabled", "callToAction", "confirmationDialog")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isDisabled"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "callToAction"
    )

    private val nullableDialogLayoutResponseAdapter: JsonAdapter<DialogLayoutResponse?> = moshi.adapter(
        DialogLayoutResponse::class.java, emptySet(), "confirmDialog"
    )

    override fun toString(): String = buildString(57) { append("GeneratedJsonAdapter(SolvaRenDetailPurchaseActionResponse)") }

    override fun fromJson(reader: JsonReader): SolvaRenDetailPurchaseActionResponse {
        var isDisabled: Boolean? = null
        var callToAction: String? = null
        var confirmDialog: DialogLayoutResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null isDisabled value stays null rather than becoming false, and a missing
                    // one leaves it null as well.
                    isDisabled = this.nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null for callToAction fails here. An absent callToAction fails after
                    // the loop through missingProperty.
                    callToAction = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "callToAction", "callToAction", reader
                    )
                }
                2 -> {
                    confirmDialog = this.nullableDialogLayoutResponseAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Example: {"callToAction": "Buy"} yields isDisabled null, callToAction "Buy" and
        // confirmDialog null.
        return SolvaRenDetailPurchaseActionResponse(isDisabled, callToAction
            ?: throw Util.missingProperty("callToAction", "callToAction", reader), confirmDialog)
    }

    override fun toJson(writer: JsonWriter, value_: SolvaRenDetailPurchaseActionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isDisabled")
        this.nullableBooleanAdapter.toJson(writer, value_.isDisabled)
        writer.name("callToAction")
        this.stringAdapter.toJson(writer, value_.callToAction)
        // Written under the JSON key rather than the property name, so the output can be read back
        // by fromJson.
        writer.name("confirmationDialog")
        this.nullableDialogLayoutResponseAdapter.toJson(writer, value_.confirmDialog)
        writer.endObject()
    }
}
