/*
 * Reads and writes a DocumentStepBorderColor as a JSON object whose only known key,
 * "imagePreview", goes through Moshi's SimpleElementColor adapter. fromJson matches names against
 * the options table and ignores others, and toJson emits that key whatever its value.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StepStyles_DocumentStepBorderColorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.DocumentStepBorderColor>() {
  /**
   * selectName returns 0 for "imagePreview" and -1 for any other name, which the when in fromJson
   * depends on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imagePreview")

  private val nullableSimpleElementColorAdapter: JsonAdapter<SimpleElementColor?> =
      moshi.adapter<SimpleElementColor?>(SimpleElementColor::class.java, emptySet(), "imagePreview")

  override fun toString(): String = "GeneratedJsonAdapter(StepStyles.DocumentStepBorderColor)"

  override fun fromJson(reader: JsonReader): StepStyles.DocumentStepBorderColor {
    // A missing or null "imagePreview" leaves this null, and the constructor receives null.
    var imagePreview: SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> imagePreview = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps unknown keys, including nested objects,
          // from breaking the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.DocumentStepBorderColor(
        imagePreview = imagePreview
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.DocumentStepBorderColor?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imagePreview")
    nullableSimpleElementColorAdapter.toJson(writer, value_.imagePreview)
    writer.endObject()
  }
}
