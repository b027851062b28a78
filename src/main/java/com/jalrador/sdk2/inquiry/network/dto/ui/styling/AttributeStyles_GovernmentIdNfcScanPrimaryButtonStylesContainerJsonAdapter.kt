/*
 * Reads and writes GovernmentIdNfcScanPrimaryButtonStylesContainer as a JSON object with one
 * recognised key, "base", which holds a ButtonSubmitComponentStyle. Parsing of the style is
 * delegated to an adapter fetched from Moshi once at construction. This class walks the object,
 * ignores other keys and wraps the result.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanPrimaryButtonStylesContainerJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanPrimaryButtonStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableButtonSubmitComponentStyleAdapter:
      JsonAdapter<ButtonSubmitComponentStyle?> = moshi.adapter(ButtonSubmitComponentStyle::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(85) { append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer").append(')') }

  override fun fromJson(reader: JsonReader): GovernmentIdNfcScanPrimaryButtonStylesContainer {
    reader.beginObject()
    var base: ButtonSubmitComponentStyle? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableButtonSubmitComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown property: skip its name and value
          reader.skipName()
          // Skipping unknown keys lets extra fields in the payload pass without failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} yields a container whose base is null.
    return GovernmentIdNfcScanPrimaryButtonStylesContainer(base)
  }

  override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanPrimaryButtonStylesContainer?) {
    if (value_ == null) {
      // Writing a null root is refused. A null base inside a non-null value is passed on to the
      // delegate instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableButtonSubmitComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
