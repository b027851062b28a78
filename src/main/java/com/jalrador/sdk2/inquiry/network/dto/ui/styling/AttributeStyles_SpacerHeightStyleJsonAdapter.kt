/*
 * Turns JSON objects of the form {"base": ...} into SpacerHeightStyle instances and writes them
 * back. The base value is read and written through a Measurement adapter supplied by Moshi.
 * fromJson collects base while scanning keys, consumes the closing brace, then calls the
 * constructor. toJson opens an object, writes the "base" key and closes it.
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
public class AttributeStyles_SpacerHeightStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.SpacerHeightStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The third argument names the field, so Moshi can use it in lookup error messages.
   */
  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * The capacity of 55 matches the appended text: 21 + 16 + 17 for "SpacerHeightStyle" + 1.
   */
  override fun toString(): String =
    buildString(55) { append("GeneratedJsonAdapter(AttributeStyles.SpacerHeightStyle)") }

  override fun fromJson(reader: JsonReader): AttributeStyles.SpacerHeightStyle {
    // This stays null when "base" is absent from the object and is overwritten if "base" occurs
    // more than once.
    var base: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader is past this object before the style is
    // returned to the caller.
    reader.endObject()
    return AttributeStyles.SpacerHeightStyle(
        base = base
    )
  }

  /**
   * A null value_ ends in a NullPointerException, so nullable fields need nullSafe() around this
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.SpacerHeightStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
