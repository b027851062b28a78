/*
 * Converts GovernmentIdStepRowHeight to and from a JSON object with one optional key,
 * governmentIdSelectOptionMinRowHeight, holding a Measurement. The measurement itself is delegated
 * to the Measurement adapter Moshi returns at construction. This class reads the outer object,
 * ignores unrecognised keys and rebuilds the value, and on write it always emits that one key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.GovernmentIdStepRowHeight
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_GovernmentIdStepRowHeightJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GovernmentIdStepRowHeight>() {
    public override fun fromJson(reader: JsonReader): GovernmentIdStepRowHeight {
        var governmentIdSelectOptionMinRowHeight: Measurement? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"governmentIdSelectOptionMinRowHeight":{...},"x":0}, the first key selects
            // index 0 and is parsed as a Measurement, while "x" gives -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> governmentIdSelectOptionMinRowHeight =
                    nullableMeasurementAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GovernmentIdStepRowHeight(
            governmentIdSelectOptionMinRowHeight = governmentIdSelectOptionMinRowHeight,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GovernmentIdStepRowHeight?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("governmentIdSelectOptionMinRowHeight")
        nullableMeasurementAdapter.toJson(writer, value_.governmentIdSelectOptionMinRowHeight)
        writer.endObject()
    }

    public override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(").append("StepStyles.GovernmentIdStepRowHeight")
                .append(')')
        }

    private val options: JsonReader.Options =
        JsonReader.Options.of("governmentIdSelectOptionMinRowHeight")

    /**
     * The adapter is resolved once at construction, not per call, so each read or write reuses the
     * same Measurement adapter instance.
     */
    private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
        moshi.adapter<Measurement?>(
            Measurement::class.java,
            emptySet(),
            "governmentIdSelectOptionMinRowHeight"
        )
}
