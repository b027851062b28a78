/*
 * Reads and writes GovernmentIdStepImageLocalStyleContainer as a JSON object holding a single
 * optional base entry. The contents of that entry are handled by the LocalImageComponentStyle
 * adapter that Moshi supplies at construction. fromJson scans every key, keeps only base, skips
 * the rest and then wraps the result.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.GovernmentIdStepImageLocalStyleContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_GovernmentIdStepImageLocalStyleContainerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GovernmentIdStepImageLocalStyleContainer>() {
    public override fun fromJson(reader: JsonReader): GovernmentIdStepImageLocalStyleContainer {
        var base: LocalImageComponentStyle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 can match the one-name table. For {"other":true} the -1 branch skips
            // both the name and its value, leaving base null.
            when (reader.selectName(options)) {
                0 -> base = nullableLocalImageComponentStyleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GovernmentIdStepImageLocalStyleContainer(
            base = base,
        )
    }

    /**
     * The base key is always emitted. A null base then appears as JSON null or is dropped,
     * depending on the writer's null-serialization setting.
     */
    public override fun toJson(writer: JsonWriter, value_: GovernmentIdStepImageLocalStyleContainer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableLocalImageComponentStyleAdapter.toJson(writer, value_.base)
        writer.endObject()
    }

    public override fun toString(): String =
        buildString(73) {
            append("GeneratedJsonAdapter(").append("StepStyles.GovernmentIdStepImageLocalStyleContainer")
                .append(')')
        }

    private val options: JsonReader.Options =
        JsonReader.Options.of("base")

    private val nullableLocalImageComponentStyleAdapter: JsonAdapter<LocalImageComponentStyle?> =
        moshi.adapter<LocalImageComponentStyle?>(
            LocalImageComponentStyle::class.java,
            emptySet(),
            "base"
        )
}
