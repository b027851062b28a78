/*
 * Maps ClickableStackPaddingStyle to and from a JSON object with one "base" member of type
 * MeasurementSet. fromJson scans the object's members, and toJson emits only "base". The same
 * shape is used for margins and border widths.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ClickableStackPaddingStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ClickableStackPaddingStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(AttributeStyles.ClickableStackPaddingStyle)"

  override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackPaddingStyle {
    var base: StyleElements.MeasurementSet? = null
    // This throws if the next token does not start an object, for example a bare array or a
    // string. A malformed payload therefore fails here instead of producing a style.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ClickableStackPaddingStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackPaddingStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("base")
    // The written object always has just the "base" key, so unknown keys dropped while reading are
    // not restored.
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
