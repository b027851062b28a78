/*
 * Converts CopyToClipboardButton to and from JSON with Moshi, handing the attributes and styles
 * objects to adapters obtained from the shared Moshi instance. Reading accepts the three keys in
 * any order, skips unknown keys and requires a non-null name. Writing emits all three keys in a
 * fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components


import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonCopyToClipboardComponentStyle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CopyToClipboardButtonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CopyToClipboardButton>() {
  /**
   * selectName returns the index of a matched key in this list, or -1 for any other key, so the
   * order here fixes the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes",
      "styles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "name")

  private val nullableAttributesAdapter: JsonAdapter<CopyToClipboardButton.Attributes?> =
      moshi.adapter<CopyToClipboardButton.Attributes?>(CopyToClipboardButton.Attributes::class.java,
      emptySet(), "attributes")

  private val nullableButtonCopyToClipboardComponentStyleAdapter:
      JsonAdapter<ButtonCopyToClipboardComponentStyle?> =
      moshi.adapter<ButtonCopyToClipboardComponentStyle?>(ButtonCopyToClipboardComponentStyle::class.java,
      emptySet(), "styles")

  /**
   * The capacity 43 is the exact length of the returned text.
   */
  public override fun toString(): String =
      buildString(43) { append("GeneratedJsonAdapter(CopyToClipboardButton)") }

  public override fun fromJson(reader: JsonReader): CopyToClipboardButton {
    var name: String? = null
    var attributes: CopyToClipboardButton.Attributes? = null
    var styles: ButtonCopyToClipboardComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          // An explicit JSON null for name fails here; a name that is absent is caught after the
          // loop as a missing property.
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> attributes = nullableAttributesAdapter.fromJson(reader)
        2 -> styles = nullableButtonCopyToClipboardComponentStyleAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    // Attributes or styles that are absent from the JSON are passed as null.
    return CopyToClipboardButton(
        name = name,
        attributes = attributes,
        styles = styles
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CopyToClipboardButton?) {
    // A null button cannot be written; callers that want JSON null must wrap the adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("styles")
    nullableButtonCopyToClipboardComponentStyleAdapter.toJson(writer, value_.styles)
    writer.endObject()
  }
}
