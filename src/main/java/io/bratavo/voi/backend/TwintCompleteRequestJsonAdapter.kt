/*
 * Moshi adapter for TwintCompleteRequest, mapping intentId to setup_intent_id and redirectResult
 * to redirect_result. fromJson fills both locals in one pass over the object, skipping unknown
 * keys, and demands both once the object ends. toJson writes them in that same order. Both fields
 * share one string adapter, since each is a non-null String.
 */
package io.bratavo.voi.backend

internal class TwintCompleteRequestJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<TwintCompleteRequest>() {

    /**
     * The property and key names differ for intentId, so errors report both, e.g. intentId and
     * setup_intent_id.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("setup_intent_id", "redirect_result")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "intentId"
        )

    override fun fromJson(reader: com.squareup.moshi.JsonReader): TwintCompleteRequest {
        var intentId: String? = null
        var redirectResult: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> intentId = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "intentId",
                        "setup_intent_id",
                        reader
                    )

                // Each required key rejects an explicit null on its own, so the error names the
                // first null key met in document order.
                1 -> redirectResult = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "redirectResult",
                        "redirect_result",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run intentId first, so an object missing both keys reports intentId.
        return TwintCompleteRequest(
            intentId
                ?: throw com.squareup.moshi.internal.Util.missingProperty("intentId", "setup_intent_id", reader),
            redirectResult
                ?: throw com.squareup.moshi.internal.Util.missingProperty("redirectResult", "redirect_result", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: TwintCompleteRequest?) {
        // Null is refused here; wrap this adapter with nullSafe to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            name("setup_intent_id")
            stringAdapter.toJson(this, value.intentId)
            name("redirect_result")
            stringAdapter.toJson(this, value.redirectResult)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(TwintCompleteRequest)"
}
