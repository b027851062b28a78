/*
 * Translates ClickableStackMarginStyle to and from a JSON object whose single known key, "base",
 * carries a MeasurementSet. Other keys are read past and discarded. The nested value is parsed and
 * written by Moshi's MeasurementSet adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ClickableStackMarginStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ClickableStackMarginStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(AttributeStyles.ClickableStackMarginStyle)"

  override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackMarginStyle {
    var base: StyleElements.MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, with {"base": {...}, "extra": 1}, "base" is parsed here and "extra" falls
        // to the -1 branch. "extra" is dropped, so it will not reappear when the style is written
        // back.
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} still yields a style, with base left null.
    return AttributeStyles.ClickableStackMarginStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackMarginStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
