/*
 * Converts AttributeStyles.GovernmentIdNfcScanTextStyles to and from a JSON object whose one
 * recognised key, "base", holds a GovernmentIdNfcScanTextStylesContainer. A nested adapter
 * obtained from the supplied Moshi reads and writes that container. Reading scans every name in
 * the object and drops the unknown ones, while writing always emits the "base" key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanTextStylesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.GovernmentIdNfcScanTextStyles>() {
  /**
   * selectName returns 0 for "base" and -1 for any other name, and that index drives the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableGovernmentIdNfcScanTextStylesContainerAdapter:
      JsonAdapter<AttributeStyles.GovernmentIdNfcScanTextStylesContainer?> =
      moshi.adapter(AttributeStyles.GovernmentIdNfcScanTextStylesContainer::class.java, emptySet(),
      "base")

  /**
   * Capacity 67 is the exact result length: 21 for "GeneratedJsonAdapter(", 45 for the type name
   * and 1 for ')'.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanTextStyles").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.GovernmentIdNfcScanTextStyles {
    var base: AttributeStyles.GovernmentIdNfcScanTextStylesContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableGovernmentIdNfcScanTextStylesContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "base" never appears, base stays null; if it appears twice, the later value wins.
    return AttributeStyles.GovernmentIdNfcScanTextStyles(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.GovernmentIdNfcScanTextStyles?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableGovernmentIdNfcScanTextStylesContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
