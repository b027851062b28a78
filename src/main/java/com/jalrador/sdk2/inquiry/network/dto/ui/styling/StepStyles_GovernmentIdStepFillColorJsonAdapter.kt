/*
 * Converts GovernmentIdStepFillColor to and from a JSON object with three optional color entries.
 * Each entry is read and written through one shared SimpleElementColor adapter, taken from the
 * Moshi instance at construction. fromJson matches keys against a prebuilt name table, fills
 * locals, then builds the value, while toJson writes the same three names in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.GovernmentIdStepFillColor
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_GovernmentIdStepFillColorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GovernmentIdStepFillColor>() {
    public override fun fromJson(reader: JsonReader): GovernmentIdStepFillColor {
        // Each slot stays null when its key is absent, and a repeated key keeps the last value
        // read, since each match simply overwrites the local.
        var base: SimpleElementColor? = null
        var governmentIdSelectOptionIcon: SimpleElementColor? = null
        var capturePageHintIcon: SimpleElementColor? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, so branches 0, 1 and 2 must stay in
            // the same order as the names listed there; -1 means the key matched none of them.
            when (reader.selectName(options)) {
                0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
                1 -> governmentIdSelectOptionIcon =
                    nullableSimpleElementColorAdapter.fromJson(reader)
                2 -> capturePageHintIcon = nullableSimpleElementColorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"base":{...},"extra":1} yields base set and both icons null, with "extra"
        // skipped by the -1 branch.
        return GovernmentIdStepFillColor(
            base = base,
            governmentIdSelectOptionIcon = governmentIdSelectOptionIcon,
            capturePageHintIcon = capturePageHintIcon,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GovernmentIdStepFillColor?) {
        // A null top-level value is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableSimpleElementColorAdapter.toJson(writer, value_.base)
        writer.name("governmentIdSelectOptionIcon")
        nullableSimpleElementColorAdapter.toJson(writer, value_.governmentIdSelectOptionIcon)
        writer.name("capturePageHintIcon")
        nullableSimpleElementColorAdapter.toJson(writer, value_.capturePageHintIcon)
        writer.endObject()
    }

    public override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(").append("StepStyles.GovernmentIdStepFillColor")
                .append(')')
        }

    private val options: JsonReader.Options =
        JsonReader.Options.of("base", "governmentIdSelectOptionIcon", "capturePageHintIcon")

    private val nullableSimpleElementColorAdapter: JsonAdapter<SimpleElementColor?> =
        moshi.adapter<SimpleElementColor?>(
            SimpleElementColor::class.java,
            emptySet(),
            "base"
        )
}
