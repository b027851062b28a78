/*
 * Converts GovernmentIdNfcScanStrokeColorStyle to and from a JSON object carrying one
 * ComplexElementColor under "base". The colour is parsed and written by a Moshi-supplied adapter
 * fetched once when this adapter is built. This class matches the key, skips anything else and
 * builds the wrapper.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanStrokeColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.ComplexElementColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanStrokeColorStyleJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanStrokeColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<ComplexElementColor?> =
      moshi.adapter(ComplexElementColor::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(73) { append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanStrokeColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): GovernmentIdNfcScanStrokeColorStyle {
    reader.beginObject()
    var base: ComplexElementColor? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the delegate accepts a JSON null here, base ends up null just as with a missing key.
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown property: skip its name and value
          reader.skipName()
          // Skipping keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the last "base" seen is kept.
    return GovernmentIdNfcScanStrokeColorStyle(base)
  }

  override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanStrokeColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // Delegates the whole colour value, whatever shape ComplexElementColor takes.
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
