/*
 * Maps GovernmentIdStepImageLocalStyle to and from a JSON object whose single illustration key
 * holds a nested container object. The nested object is not parsed here: both directions hand it
 * to the container adapter obtained from Moshi. This class only walks the outer object and
 * positions the reader or writer on the illustration value.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.GovernmentIdStepImageLocalStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.GovernmentIdStepImageLocalStyleContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_GovernmentIdStepImageLocalStyleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GovernmentIdStepImageLocalStyle>() {
    public override fun fromJson(reader: JsonReader): GovernmentIdStepImageLocalStyle {
        var illustration: GovernmentIdStepImageLocalStyleContainer? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter consumes the whole illustration value, including its braces,
                // before the loop asks hasNext again.
                0 -> illustration =
                    nullableGovernmentIdStepImageLocalStyleContainerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GovernmentIdStepImageLocalStyle(
            illustration = illustration,
        )
    }

    /**
     * Rejects a null top-level value with a NullPointerException; callers that need null handled
     * must use the nullSafe wrapper, as the message says.
     */
    public override fun toJson(writer: JsonWriter, value_: GovernmentIdStepImageLocalStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("illustration")
        nullableGovernmentIdStepImageLocalStyleContainerAdapter.toJson(writer, value_.illustration)
        writer.endObject()
    }

    public override fun toString(): String =
        buildString(64) {
            append("GeneratedJsonAdapter(").append("StepStyles.GovernmentIdStepImageLocalStyle")
                .append(')')
        }

    /**
     * The table is built once per adapter instance and reused on every read.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("illustration")

    private val nullableGovernmentIdStepImageLocalStyleContainerAdapter:
            JsonAdapter<GovernmentIdStepImageLocalStyleContainer?> =
        moshi.adapter<GovernmentIdStepImageLocalStyleContainer?>(
            GovernmentIdStepImageLocalStyleContainer::class.java,
            emptySet(),
            "illustration"
        )
}
