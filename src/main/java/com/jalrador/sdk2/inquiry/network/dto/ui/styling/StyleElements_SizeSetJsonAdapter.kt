/*
 * Reads and writes SizeSet objects, whose four sides are each an optional DPSize. A single DPSize
 * adapter, fetched once, serves all four sides. The options list fixes the name order, so
 * selectName's indexes 0 to 3 map to top, right, bottom and left. Names outside that list are
 * skipped together with their values.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StyleElements_SizeSetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleElements.SizeSet>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "top", "right", "bottom", "left")

  /**
   * The "top" label is passed once, yet this same adapter also reads and writes right, bottom and
   * left.
   */
  private val nullableDPSizeAdapter: JsonAdapter<StyleElements.DPSize?> =
      moshi.adapter<StyleElements.DPSize?>(StyleElements.DPSize::class.java,
      emptySet(), "top")

  public override fun toString(): String = "GeneratedJsonAdapter(StyleElements.SizeSet)"

  public override fun fromJson(reader: JsonReader): StyleElements.SizeSet {
    var top: StyleElements.DPSize? = null
    var right: StyleElements.DPSize? = null
    var bottom: StyleElements.DPSize? = null
    var left: StyleElements.DPSize? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Sides may come in any order or be left out; with a DPSize adapter that reads numbers as
      // dp, {"left": 8} gives a SizeSet whose left is DPSize(8.0) and whose other three sides are
      // null.
      when (reader.selectName(options)) {
        0 -> top = nullableDPSizeAdapter.fromJson(reader)
        1 -> right = nullableDPSizeAdapter.fromJson(reader)
        2 -> bottom = nullableDPSizeAdapter.fromJson(reader)
        3 -> left = nullableDPSizeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StyleElements.SizeSet(
        top = top,
        right = right,
        bottom = bottom,
        left = left
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StyleElements.SizeSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are written in a fixed order with nulls included, so an input that left out a
    // side comes back with that side present as null.
    writer.beginObject()
    writer.name("top")
    nullableDPSizeAdapter.toJson(writer, value_.top)
    writer.name("right")
    nullableDPSizeAdapter.toJson(writer, value_.right)
    writer.name("bottom")
    nullableDPSizeAdapter.toJson(writer, value_.bottom)
    writer.name("left")
    nullableDPSizeAdapter.toJson(writer, value_.left)
    writer.endObject()
  }
}
