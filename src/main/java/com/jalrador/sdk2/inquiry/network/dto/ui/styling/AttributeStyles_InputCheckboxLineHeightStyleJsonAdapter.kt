/*
 * Reads and writes an AttributeStyles.InputCheckboxLineHeightStyle as a JSON object with the keys
 * base, description and error, each holding a StyleElements.Measurement that may be absent. One
 * Measurement adapter, taken from Moshi at construction, handles all three keys in both
 * directions. Reading matches keys through the options table, and writing emits them in a fixed
 * order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_InputCheckboxLineHeightStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputCheckboxLineHeightStyle>() {
  /**
   * The position of each name here is the index that selectName returns, so the branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description", "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * 66 is the exact length of the result: 21 characters for the prefix, 44 for the type name and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(66) {
    append("GeneratedJsonAdapter(").append("AttributeStyles.InputCheckboxLineHeightStyle")
    append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputCheckboxLineHeightStyle {
    var base: StyleElements.Measurement? = null
    var description: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        1 -> description = nullableMeasurementAdapter.fromJson(reader)
        2 -> error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputCheckboxLineHeightStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputCheckboxLineHeightStyle?) {
    // Null is rejected here, so nullable values need the nullSafe wrapper named in the message.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableMeasurementAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableMeasurementAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
