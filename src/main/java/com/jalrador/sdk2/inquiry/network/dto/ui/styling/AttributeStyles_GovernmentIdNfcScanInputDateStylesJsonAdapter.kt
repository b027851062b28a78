/*
 * Converts between a JSON object and GovernmentIdNfcScanInputDateStyles, whose only property is a
 * nullable container stored under the key "base". The container itself is handed to an adapter
 * that the Moshi instance supplies at construction. This class only opens and closes the object,
 * matches the key and wraps the result. fromJson skips any other key, and toJson rejects a null
 * root and writes the single key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanInputDateStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanInputDateStylesContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanInputDateStylesJsonAdapter(moshi: Moshi) :
    JsonAdapter<GovernmentIdNfcScanInputDateStyles>() {
  /**
   * Built once so that selectName returns 0 for "base" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableGovernmentIdNfcScanInputDateStylesContainerAdapter:
      JsonAdapter<GovernmentIdNfcScanInputDateStylesContainer?> =
      moshi.adapter(GovernmentIdNfcScanInputDateStylesContainer::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(72) { append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanInputDateStyles").append(')') }

  override fun fromJson(reader: JsonReader): GovernmentIdNfcScanInputDateStyles {
    reader.beginObject()
    var base: GovernmentIdNfcScanInputDateStylesContainer? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableGovernmentIdNfcScanInputDateStylesContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown property: skip its name and value
          reader.skipName()
          // selectName leaves an unmatched name unread, so both the name and its value must be
          // skipped before the loop can reach the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // base stays null when the object has no "base" key. If the key appears twice, the later value
    // wins.
    return GovernmentIdNfcScanInputDateStyles(base)
  }

  override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanInputDateStyles?) {
    if (value_ == null) {
      // Callers that may hold null must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableGovernmentIdNfcScanInputDateStylesContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
