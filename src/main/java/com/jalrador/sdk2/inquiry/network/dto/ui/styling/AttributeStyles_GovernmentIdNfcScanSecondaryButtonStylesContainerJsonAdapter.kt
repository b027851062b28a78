/*
 * Maps GovernmentIdNfcScanSecondaryButtonStylesContainer to and from a JSON object whose one
 * recognised key, "base", holds a ButtonSubmitComponentStyle. The structure matches the
 * primary-button container adapter, and only the target type differs. The style itself goes
 * through a Moshi-supplied adapter resolved when this adapter is built.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.GovernmentIdNfcScanSecondaryButtonStylesContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanSecondaryButtonStylesContainerJsonAdapter(moshi: Moshi) : JsonAdapter<GovernmentIdNfcScanSecondaryButtonStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableButtonSubmitComponentStyleAdapter:
      JsonAdapter<ButtonSubmitComponentStyle?> = moshi.adapter(ButtonSubmitComponentStyle::class.java,
      emptySet(), "base")

  override fun toString(): String =
      buildString(87) { append("GeneratedJsonAdapter(").append("AttributeStyles.GovernmentIdNfcScanSecondaryButtonStylesContainer").append(')') }

  override fun fromJson(reader: JsonReader): GovernmentIdNfcScanSecondaryButtonStylesContainer {
    reader.beginObject()
    var base: ButtonSubmitComponentStyle? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The delegate consumes the whole nested value. Any exception it throws propagates out of
        // fromJson with the reader still inside the object.
        0 -> base = nullableButtonSubmitComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown property: skip its name and value
          reader.skipName()
          // Discards the value of the unmatched key, including any nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Constructed only after endObject succeeds, so a truncated object fails rather than returning
    // a partial value.
    return GovernmentIdNfcScanSecondaryButtonStylesContainer(base)
  }

  override fun toJson(writer: JsonWriter, value_: GovernmentIdNfcScanSecondaryButtonStylesContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // The key is always written. How a null base then appears depends on the delegate and the
    // writer's settings.
    nullableButtonSubmitComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
