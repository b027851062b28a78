/*
 * Converts StepStyles.SelfieStepImageLocalStyleContainer to and from a JSON object whose one known
 * key, "base", holds a nullable LocalImageComponentStyle. Reading and writing both hand that value
 * to a single nested adapter obtained from Moshi at construction, and reading skips unknown keys.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StepStyles_SelfieStepImageLocalStyleContainerJsonAdapter(moshi: Moshi)
  : JsonAdapter<StepStyles.SelfieStepImageLocalStyleContainer>() {

  /**
   * The position of each name here is the index selectName returns, so 0 in fromJson means "base".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableLocalImageComponentStyleAdapter:
      JsonAdapter<LocalImageComponentStyle?> = moshi.adapter(LocalImageComponentStyle::class.java, emptySet(),
      "base")

  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("StepStyles.SelfieStepImageLocalStyleContainer").append(')') }

  override fun fromJson(reader: JsonReader): StepStyles.SelfieStepImageLocalStyleContainer {
    // Stays null when the key is absent, so an empty object gives a container with a null base.
    var base: LocalImageComponentStyle? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "base" appears twice, the later value overwrites the earlier one.
        0 -> base = nullableLocalImageComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
      return StepStyles.SelfieStepImageLocalStyleContainer(
        base = base
        )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.SelfieStepImageLocalStyleContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when base is null.
    writer.name("base")
    nullableLocalImageComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
