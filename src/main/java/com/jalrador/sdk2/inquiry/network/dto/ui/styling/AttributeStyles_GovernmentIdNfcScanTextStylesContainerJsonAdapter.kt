/*
 * Reads and writes GovernmentIdNfcScanTextStylesContainer as a JSON object whose one recognised
 * key, "base", holds a TextBasedComponentStyle. The style is handled by an adapter that Moshi
 * resolves at construction. This class only opens and closes the object, matches "base" and
 * discards other keys.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanTextStylesContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanTextStylesContainerJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanTextStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableTextBasedComponentStyleAdapter: JsonAdapter<TextBasedComponentStyle?> =
      moshi.adapter(TextBasedComponentStyle::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(76) { append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanTextStylesContainer").append(')') }

  override fun fromJson(reader: JsonReader): GovernmentIdNfcScanTextStylesContainer {
    reader.beginObject()
    var base: TextBasedComponentStyle? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "base" key overwrites the earlier parsed style.
        0 -> base = nullableTextBasedComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown property: skip its name and value
          reader.skipName()
          // Both calls are needed because selectName does not consume a name it fails to match.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "base" gives a container with a null style.
    return GovernmentIdNfcScanTextStylesContainer(base)
  }

  override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanTextStylesContainer?) {
    if (value_ == null) {
      // Use nullSafe() on this adapter wherever a null container must be written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // The nested style object is emitted entirely by the delegate.
    nullableTextBasedComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
