/*
 * Serializes and deserializes a button font-weight style whose JSON form is an object with one
 * meaningful key, "base", holding a font-weight container. fromJson fills a local from that key
 * and builds the style only after the whole object is read. toJson writes the same single key back
 * through the same container adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ButtonBasedFontWeightStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedFontWeightStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base")

    /**
     * Fetched once per adapter instance, so every read and write reuses it instead of asking Moshi
     * each time.
     */
    private val nullableFontWeightContainerAdapter: JsonAdapter<StyleElements.FontWeightContainer?> = moshi.adapter<StyleElements.FontWeightContainer?>(StyleElements.FontWeightContainer::class.java, emptySet(), "base")

    override fun toString(): String = "GeneratedJsonAdapter(${"AttributeStyles.ButtonBasedFontWeightStyle"})"

    override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedFontWeightStyle {
      var base: StyleElements.FontWeightContainer? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          0 -> {
            base = this.nullableFontWeightContainerAdapter.fromJson(reader)
          }

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // For example, {"base": X, "other": 1} builds a style from X alone, since "other" was
      // skipped.
      return AttributeStyles.ButtonBasedFontWeightStyle(
          base = base
      )
    }

    override fun toJson(writer: JsonWriter, `value`: AttributeStyles.ButtonBasedFontWeightStyle?) {
      if (`value` == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("base")
      this.nullableFontWeightContainerAdapter.toJson(writer, `value`.base)
      writer.endObject()
    }
  }
