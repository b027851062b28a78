/*
 * Reads and writes a Position as a JSON object with a single known key, "base", whose PositionType
 * value is passed to and from the adapter Moshi supplies for that type. Other names in the input
 * are skipped along with their values, so extra fields do not stop parsing.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StyleElements_PositionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleElements.Position>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "base")

  private val nullablePositionTypeAdapter: JsonAdapter<StyleElements.PositionType?> =
      moshi.adapter<StyleElements.PositionType?>(StyleElements.PositionType::class.java,
      emptySet(), "base")

  public override fun toString(): String = "GeneratedJsonAdapter(StyleElements.Position)"

  public override fun fromJson(reader: JsonReader): StyleElements.Position {
    // Nothing requires "base": if the key never appears, the Position is built with a null base.
    var base: StyleElements.PositionType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullablePositionTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before construction so the reader is left just past this object for whoever
    // called fromJson.
    reader.endObject()
    return StyleElements.Position(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StyleElements.Position?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionTypeAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
