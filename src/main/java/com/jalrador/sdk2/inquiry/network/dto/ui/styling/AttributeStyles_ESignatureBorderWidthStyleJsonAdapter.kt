/*
 * Serialises AttributeStyles.ESignatureBorderWidthStyle as {"base": ...} and parses it back, and
 * the StyleElements.MeasurementSet inside is handled by the adapter that Moshi looks up for it.
 * Parsing tolerates extra keys and leaves base null when the key is missing. Writing rejects a
 * null style.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureBorderWidthStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ESignatureBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The third argument, "base", names the field that this lookup is for.
   */
  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  /**
   * 64 characters: "GeneratedJsonAdapter(" is 21, the type name is 42, and ")" is 1.
   */
  public override fun toString(): String = buildString(64) {
  append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBorderWidthStyle").append(')')
}


  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureBorderWidthStyle {
    var base: StyleElements.MeasurementSet? = null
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
    // base stays null unless a "base" key was read, so absence and an explicit JSON null cannot be
    // told apart.
    return AttributeStyles.ESignatureBorderWidthStyle(
      base = base,
    )
  }

  public override fun
      toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureBorderWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The "base" name is written even when value_.base is null, so the output always has the form
    // {"base": ...}.
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
