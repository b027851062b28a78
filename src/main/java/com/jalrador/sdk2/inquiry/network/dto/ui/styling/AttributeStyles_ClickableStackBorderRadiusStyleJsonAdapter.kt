/*
 * Maps ClickableStackBorderRadiusStyle to and from JSON, where "base" is the only recognized key
 * and its value is handled by the Measurement adapter. fromJson collects that value while skipping
 * unknown keys and then builds the style. toJson writes it back as a one-key object.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ClickableStackBorderRadiusStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ClickableStackBorderRadiusStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ClickableStackBorderRadiusStyle>() {
  /**
   * A match on "base" gives index 0, and any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(69) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackBorderRadiusStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): ClickableStackBorderRadiusStyle {
    // Remains null when the object lacks "base", for example when the object is empty, and the
    // style is then built with a null base.
    var base: Measurement? = null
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
    reader.endObject()
    return ClickableStackBorderRadiusStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ClickableStackBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Written even when base is null, so output always has the same shape apart from the value.
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
