/*
 * Maps a RemoteImageWidthStyle to a JSON object with the single key "base" and back. That key's
 * value is handled by a Measurement adapter looked up from Moshi when this adapter is built.
 * Reading walks the object's keys until hasNext is false and then constructs the style, while
 * writing emits the same one-key object.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

/**
 * Automatically generated via Moshi code generator.
 */
public class AttributeStyles_RemoteImageWidthStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.RemoteImageWidthStyle>() {
  /**
   * Index 0 of this table is "base", and selectName yields -1 for every other key, which the skip
   * branch handles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * 59 characters: 21 for "GeneratedJsonAdapter(", 16 for "AttributeStyles.", 21 for
   * "RemoteImageWidthStyle" and 1 for ")".
   */
  override fun toString(): String =
    buildString(59) { append("GeneratedJsonAdapter(AttributeStyles.RemoteImageWidthStyle)") }

  /**
   * beginObject fails unless the next token opens an object, so a JSON null here does not produce
   * a style.
   */
  override fun fromJson(reader: JsonReader): AttributeStyles.RemoteImageWidthStyle {
    var base: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps extra keys in the input from aborting the
          // read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.RemoteImageWidthStyle(
        base = base
    )
  }

  /**
   * A null value_ makes this method throw instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.RemoteImageWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
