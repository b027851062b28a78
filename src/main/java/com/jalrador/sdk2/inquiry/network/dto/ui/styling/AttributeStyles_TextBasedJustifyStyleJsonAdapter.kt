/*
 * Serialises TextBasedJustifyStyle as {"base": ...} and parses it back. The Position under "base"
 * is handled by an adapter obtained from Moshi at construction. fromJson keeps the last "base" it
 * meets, drops unknown keys, and builds the style once the object ends. toJson always writes the
 * single key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Position

/**
 * Automatically generated via Moshi code generator.
 */
public class AttributeStyles_TextBasedJustifyStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.TextBasedJustifyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionAdapter: JsonAdapter<Position?> =
      moshi.adapter(Position::class.java, emptySet(), "base")

  /**
   * 59 = 21 for "GeneratedJsonAdapter(" + 16 for "AttributeStyles." + 21 for
   * "TextBasedJustifyStyle" + 1.
   */
  override fun toString(): String =
    buildString(59) { append("GeneratedJsonAdapter(AttributeStyles.TextBasedJustifyStyle)") }

  /**
   * This fails when the next token is not the start of an object, for instance a JSON null,
   * because beginObject requires one.
   */
  override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedJustifyStyle {
    // This is left null when "base" is missing, and that null goes straight to the constructor.
    var base: Position? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are discarded rather than rejected, so payloads with extra fields still
          // parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedJustifyStyle(
        base = base
    )
  }

  /**
   * A null value_ throws a NullPointerException, so wrap this adapter with nullSafe() where the
   * style may be absent.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedJustifyStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
