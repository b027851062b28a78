/*
 * Reads and writes AttributeStyles.ESignaturePrimaryButtonStylesContainer as a JSON object with
 * one known key, "base", whose value is a ButtonSubmitComponentStyle parsed and written by the
 * adapter that Moshi provides for that class. During reading, unknown keys are skipped in any
 * order, and a missing "base" leaves base null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignaturePrimaryButtonStylesContainerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ESignaturePrimaryButtonStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableButtonSubmitComponentStyleAdapter:
      JsonAdapter<ButtonSubmitComponentStyle?> =
      moshi.adapter(ButtonSubmitComponentStyle::class.java, emptySet(), "base")

  /**
   * Capacity 76 equals the result length: 21 for "GeneratedJsonAdapter(", 54 for the type name and
   * 1 for ")".
   */
  public override fun toString(): String = buildString(76) {
  append("GeneratedJsonAdapter(").append("AttributeStyles.ESignaturePrimaryButtonStylesContainer").append(')')
}


  public override
      fun fromJson(reader: JsonReader): AttributeStyles.ESignaturePrimaryButtonStylesContainer {
    var base: ButtonSubmitComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The whole nested value is consumed by the delegate adapter, so the loop resumes at the
        // next key.
        0 -> base = nullableButtonSubmitComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unrecognised key and its value are discarded to keep the reader aligned on
          // names.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ESignaturePrimaryButtonStylesContainer(
      base = base,
    )
  }

  public override fun
      toJson(writer: JsonWriter, value_: AttributeStyles.ESignaturePrimaryButtonStylesContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output is always exactly one object with one "base" entry; how a null base appears is left
    // to the delegate adapter and the writer.
    writer.beginObject()
    writer.name("base")
    nullableButtonSubmitComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
