/*
 * Converts a RemoteImageMarginStyle to and from a JSON object holding one key, "base", whose value
 * goes through a MeasurementSet adapter obtained from the Moshi instance at construction. fromJson
 * reads the object key by key and builds the style once the closing brace is consumed. toJson
 * writes the same single-key shape back.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.MeasurementSet

/**
 * Automatically generated via Moshi code generator.
 */
public class AttributeStyles_RemoteImageMarginStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.RemoteImageMarginStyle>() {
  /**
   * selectName returns 0 for "base" and -1 for any other key, so a new key needs both a new option
   * here and a matching when branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<MeasurementSet?> =
      moshi.adapter(MeasurementSet::class.java, emptySet(), "base")

  /**
   * The capacity 60 equals the length of the appended text: 21 for the prefix, 16 for
   * "AttributeStyles.", 22 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String =
    buildString(60) { append("GeneratedJsonAdapter(AttributeStyles.RemoteImageMarginStyle)") }

  /**
   * An object without "base", such as {}, yields a style whose base is null, and a repeated "base"
   * keeps the last value read.
   */
  override fun fromJson(reader: JsonReader): AttributeStyles.RemoteImageMarginStyle {
    var base: MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so skipName must run before skipValue
          // to leave the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.RemoteImageMarginStyle(
        base = base
    )
  }

  /**
   * value_ is null-checked first, so nullable style values need this adapter wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.RemoteImageMarginStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when base is null, and the nested adapter decides what follows it.
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
