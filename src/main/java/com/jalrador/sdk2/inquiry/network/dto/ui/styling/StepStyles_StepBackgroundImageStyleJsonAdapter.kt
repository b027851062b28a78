/*
 * Converts between a JSON object and StepStyles.StepBackgroundImageStyle, whose single property
 * base is read and written through a nullable container adapter taken from Moshi. fromJson skips
 * unknown names and leaves base null when the name is absent, and toJson always writes the "base"
 * name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_StepBackgroundImageStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.StepBackgroundImageStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableStepBackgroundImageStyleContainerAdapter:
      JsonAdapter<StepStyles.StepBackgroundImageStyleContainer?> =
      moshi.adapter(StepStyles.StepBackgroundImageStyleContainer::class.java, emptySet(), "base")

  public override fun toString(): String =
      "GeneratedJsonAdapter(StepStyles.StepBackgroundImageStyle)"

  public override fun fromJson(reader: JsonReader): StepStyles.StepBackgroundImageStyle {
    var base: StepStyles.StepBackgroundImageStyleContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "base" appears more than once, the last value read is kept.
        0 -> base = nullableStepBackgroundImageStyleContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.StepBackgroundImageStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StepStyles.StepBackgroundImageStyle?) {
    // A null value is rejected outright, so callers writing a nullable value need the nullSafe
    // wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableStepBackgroundImageStyleContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
