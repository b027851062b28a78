/*
 * Serializes ClickableStackGapStyle as a JSON object with one "base" member, which holds a single
 * Measurement rather than a set. Reading walks the object's members, and writing emits exactly one
 * member.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ClickableStackGapStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ClickableStackGapStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The adapter is resolved once, when this adapter is built, and reused for every read and write.
   * The "base" argument names the property in Moshi's error messages.
   */
  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(AttributeStyles.ClickableStackGapStyle)"

  override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackGapStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This line is reached only after hasNext reports that the object is exhausted, so every
    // member, whether matched or skipped, has already been consumed.
    reader.endObject()
    return AttributeStyles.ClickableStackGapStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackGapStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
