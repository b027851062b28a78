/*
 * Converts a button border-color style to and from JSON. The JSON form is an object with one
 * property, "base", that holds a complex element color. Reading and writing both pass through one
 * nested color adapter, fetched from the shared Moshi instance at construction, so this adapter
 * keeps no other state.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ButtonBasedBorderColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedBorderColorStyle>() {
  /**
   * Index 0 of this table maps to "base", which is the only name fromJson acts on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter<StyleElements.ComplexElementColor?>(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(${"AttributeStyles.ButtonBasedBorderColorStyle"})"

  override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedBorderColorStyle {
    // Stays null when the object has no "base" key, so {} gives a style whose base is null.
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          base = this.nullableComplexElementColorAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader sits just past this object.
    reader.endObject()
    return AttributeStyles.ButtonBasedBorderColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, `value`: AttributeStyles.ButtonBasedBorderColorStyle?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableComplexElementColorAdapter.toJson(writer, `value`.base)
    writer.endObject()
  }
}
