/*
 * Moshi adapter that reads and writes StripeCardCompleteSetupRequest as a JSON object with the
 * single key setup_intent_id. fromJson walks the object once and matches each key against the
 * options table. It skips any other key and builds the request only after the object closes.
 * toJson writes the same key back. Both directions go through the one string adapter.
 */
package io.bratavo.voi.backend

internal class StripeCardCompleteSetupRequestJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<StripeCardCompleteSetupRequest>() {

    /**
     * Key table for selectName: a name's position here is the index fromJson branches on, so 0
     * means setup_intent_id.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("setup_intent_id")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "setupIntentId"
        )

    override fun fromJson(reader: com.squareup.moshi.JsonReader): StripeCardCompleteSetupRequest {
        var setupIntentId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index, or -1 for an unknown name; a repeated
            // setup_intent_id key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once rather than being treated as
                    // absent.
                    setupIntentId = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "setupIntentId",
                            "setup_intent_id",
                            reader
                        )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves setupIntentId null and fails as a missing property,
        // e.g. {} or {"id":"x"}.
        return StripeCardCompleteSetupRequest(
            setupIntentId
                ?: throw com.squareup.moshi.internal.Util.missingProperty("setupIntentId", "setup_intent_id", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: StripeCardCompleteSetupRequest?) {
        // Null values are refused; callers that need to write null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            name("setup_intent_id")
            stringAdapter.toJson(this, value.setupIntentId)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(StripeCardCompleteSetupRequest)"
}
