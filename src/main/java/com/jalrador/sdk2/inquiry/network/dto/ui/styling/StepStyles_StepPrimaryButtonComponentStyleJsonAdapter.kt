/*
 * Converts between a JSON object and StepStyles.StepPrimaryButtonComponentStyle, which has two
 * nullable properties, base and cancelDialogClose, both of type
 * StepSubmitButtonComponentStyleContainer. A single container adapter from Moshi handles both
 * names in each direction. fromJson accepts the names in any order, skips unknown ones, leaves
 * missing properties null and then calls the constructor directly, while toJson writes base before
 * cancelDialogClose.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_StepPrimaryButtonComponentStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.StepPrimaryButtonComponentStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "cancelDialogClose")

  /**
   * Shared by both properties because they hold the same container type.
   */
  private val nullableStepSubmitButtonComponentStyleContainerAdapter:
      JsonAdapter<StepStyles.StepSubmitButtonComponentStyleContainer?> =
      moshi.adapter(StepStyles.StepSubmitButtonComponentStyleContainer::class.java, emptySet(),
      "base")

  public override fun toString(): String =
      "GeneratedJsonAdapter(StepStyles.StepPrimaryButtonComponentStyle)"

  public override fun fromJson(reader: JsonReader): StepStyles.StepPrimaryButtonComponentStyle {
    var base: StepStyles.StepSubmitButtonComponentStyleContainer? = null
    var cancelDialogClose: StepStyles.StepSubmitButtonComponentStyleContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableStepSubmitButtonComponentStyleContainerAdapter.fromJson(reader)
        // Index 1 matches the second entry in options, "cancelDialogClose".
        1 -> cancelDialogClose = nullableStepSubmitButtonComponentStyleContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.StepPrimaryButtonComponentStyle(
        base = base,
        cancelDialogClose = cancelDialogClose
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: StepStyles.StepPrimaryButtonComponentStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are written even when a property is null, and the writer's settings decide
    // whether that null appears in the output.
    writer.name("base")
    nullableStepSubmitButtonComponentStyleContainerAdapter.toJson(writer, value_.base)
    writer.name("cancelDialogClose")
    nullableStepSubmitButtonComponentStyleContainerAdapter.toJson(writer, value_.cancelDialogClose)
    writer.endObject()
  }
}
