/*
 * Maps AttributeStyles.GovernmentIdNfcScanTitleStyles to a JSON object with a single "base" key
 * and back. That key's value is handed to the GovernmentIdNfcScanTitleStylesContainer adapter, so
 * parsing goes one level deeper through that container's own adapter. Other keys are skipped, so
 * extra fields in the input do not stop parsing.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanTitleStylesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.GovernmentIdNfcScanTitleStyles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The third argument names the "base" property for the lookup, and emptySet() means no qualifier
   * annotations apply.
   */
  private val nullableGovernmentIdNfcScanTitleStylesContainerAdapter:
      JsonAdapter<AttributeStyles.GovernmentIdNfcScanTitleStylesContainer?> =
      moshi.adapter(AttributeStyles.GovernmentIdNfcScanTitleStylesContainer::class.java,
      emptySet(), "base")

  /**
   * Sized exactly: 21 + 46 + 1 = 68 characters.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanTitleStyles").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.GovernmentIdNfcScanTitleStyles {
    var base: AttributeStyles.GovernmentIdNfcScanTitleStylesContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableGovernmentIdNfcScanTitleStylesContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.GovernmentIdNfcScanTitleStyles(
        base = base
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.GovernmentIdNfcScanTitleStyles?) {
    // A null value is rejected here rather than written as JSON null; callers that need null must
    // use the nullSafe() wrapper the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableGovernmentIdNfcScanTitleStylesContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
