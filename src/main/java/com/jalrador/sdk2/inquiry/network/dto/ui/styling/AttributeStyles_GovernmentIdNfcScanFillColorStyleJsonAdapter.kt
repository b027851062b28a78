/*
 * Converts AttributeStyles.GovernmentIdNfcScanFillColorStyle to and from a JSON object with the
 * keys base, background and highlight, each holding a ComplexElementColor read and written through
 * one shared adapter from the Moshi instance. fromJson fills the three local variables as keys
 * arrive, leaves any missing key null and skips names outside the options table. It then builds
 * the style from those variables. toJson writes the keys back in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanFillColorStyleJsonAdapter(moshi: Moshi) :
  JsonAdapter<AttributeStyles.GovernmentIdNfcScanFillColorStyle>() {
  /**
   * The position in this list is the number selectName returns, so base is 0, background is 1 and
   * highlight is 2, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "background", "highlight")

  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  /**
   * The capacity 71 is 21 for the prefix, 49 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanFillColorStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader):
      AttributeStyles.GovernmentIdNfcScanFillColorStyle {
    var base: ComplexElementColor? = null
    var background: ComplexElementColor? = null
    var highlight: ComplexElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        1 -> background = nullableComplexElementColorAdapter.fromJson(reader)
        2 -> highlight = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.GovernmentIdNfcScanFillColorStyle(
        base = base,
        background = background,
        highlight = highlight
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.GovernmentIdNfcScanFillColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys come out as base, background, highlight whatever order they were read in, and a
    // null field is still passed to the nested adapter rather than being left out here.
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.name("background")
    nullableComplexElementColorAdapter.toJson(writer, value_.background)
    writer.name("highlight")
    nullableComplexElementColorAdapter.toJson(writer, value_.highlight)
    writer.endObject()
  }
}
