/*
 * Converts between a JSON object holding an optional "base" key and a
 * ClickableStackChildSizesStyle. It parses members one by one, ignores every name it does not
 * recognise, and delegates the "base" value to Moshi's ChildSizes adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ClickableStackChildSizesStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ClickableStackChildSizesStyle>() {
  /**
   * The order of names here fixes the indexes that selectName returns, so branch 0 in fromJson
   * must stay paired with "base".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableChildSizesAdapter: JsonAdapter<StyleElements.ChildSizes?> =
      moshi.adapter(StyleElements.ChildSizes::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(AttributeStyles.ClickableStackChildSizesStyle)"

  override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackChildSizesStyle {
    var base: StyleElements.ChildSizes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableChildSizesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ClickableStackChildSizesStyle(
        base = base
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: AttributeStyles.ClickableStackChildSizesStyle?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // The "base" name is written even when value_.base is null, and the delegate adapter decides
    // what follows it. The output therefore never depends on which keys the input had.
    writer.name("base")
    nullableChildSizesAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
