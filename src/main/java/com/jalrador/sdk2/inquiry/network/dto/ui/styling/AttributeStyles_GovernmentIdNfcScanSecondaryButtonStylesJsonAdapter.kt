/*
 * Handles the outer GovernmentIdNfcScanSecondaryButtonStyles object. Its "base" key holds a
 * GovernmentIdNfcScanSecondaryButtonStylesContainer, which wraps a button style under its own
 * "base" key. The JSON therefore nests as {"base":{"base":{...}}}. The inner container is read and
 * written through whatever adapter Moshi returns for that type at construction. fromJson keeps the
 * last "base" and skips other keys, and toJson refuses a null root and writes one key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanSecondaryButtonStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanSecondaryButtonStylesContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanSecondaryButtonStylesJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanSecondaryButtonStyles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableGovernmentIdNfcScanSecondaryButtonStylesContainerAdapter:
      JsonAdapter<GovernmentIdNfcScanSecondaryButtonStylesContainer?> = moshi.adapter(GovernmentIdNfcScanSecondaryButtonStylesContainer::class.java,
      emptySet(), "base")

  override fun toString(): String =
      buildString(78) { append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanSecondaryButtonStyles").append(')') }

  override fun fromJson(reader: JsonReader): GovernmentIdNfcScanSecondaryButtonStyles {
    reader.beginObject()
    var base: GovernmentIdNfcScanSecondaryButtonStylesContainer? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The whole inner object, including its own "base", is consumed here by the delegate.
        0 -> base = nullableGovernmentIdNfcScanSecondaryButtonStylesContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown property: skip its name and value
          reader.skipName()
          // Unknown keys at this outer level are dropped, and nothing of them reaches the result.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // base is null if the outer object lacked "base".
    return GovernmentIdNfcScanSecondaryButtonStyles(base)
  }

  override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanSecondaryButtonStyles?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // The delegate writes the inner object, so the output nests exactly as the input does.
    nullableGovernmentIdNfcScanSecondaryButtonStylesContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
