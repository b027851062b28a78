/*
 * Converts AttributeStyles.GovernmentIdNfcScanBackgroundColorStyle to and from a JSON object with
 * the keys base, hintSheet and errorModal, each a ComplexElementColor. One adapter from the Moshi
 * instance serves all three fields. fromJson collects the fields in any order, keeps null for
 * absent keys and discards unrecognised keys with their values before building the object. toJson
 * rejects a null object and otherwise writes the three keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanBackgroundColorStyleJsonAdapter(moshi: Moshi) :
  JsonAdapter<AttributeStyles.GovernmentIdNfcScanBackgroundColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "hintSheet", "errorModal")

  /**
   * A single adapter is enough because all three keys share a type; the base argument names only
   * the lookup, not a key that is matched.
   */
  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  /**
   * The capacity 77 is 21 for the prefix, 55 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanBackgroundColorStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader):
      AttributeStyles.GovernmentIdNfcScanBackgroundColorStyle {
    var base: ComplexElementColor? = null
    var hintSheet: ComplexElementColor? = null
    var errorModal: ComplexElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        1 -> hintSheet = nullableComplexElementColorAdapter.fromJson(reader)
        2 -> errorModal = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.GovernmentIdNfcScanBackgroundColorStyle(
        base = base,
        hintSheet = hintSheet,
        errorModal = errorModal
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.GovernmentIdNfcScanBackgroundColorStyle?) {
    // A null object is rejected before beginObject runs, so nothing is written to the writer in
    // that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.name("hintSheet")
    nullableComplexElementColorAdapter.toJson(writer, value_.hintSheet)
    writer.name("errorModal")
    nullableComplexElementColorAdapter.toJson(writer, value_.errorModal)
    writer.endObject()
  }
}
