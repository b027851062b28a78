/*
 * Reads and writes LinkButton as a JSON object with the keys name, attributes and styles, handing
 * the two nested objects to the Moshi adapters looked up for their types. name is required, while
 * attributes and styles may be absent or null. Unknown keys are skipped, and when a key repeats,
 * the last value wins.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LinkButton.Attributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonLinkComponentStyle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinkButtonJsonAdapter(moshi: Moshi) : JsonAdapter<LinkButton>() {
  public override fun toString(): String = "GeneratedJsonAdapter(LinkButton)"

  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "attributes", "styles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableAttributesAdapter: JsonAdapter<Attributes?> =
      moshi.adapter(Attributes::class.java, emptySet(), "attributes")

  private val nullableButtonLinkComponentStyleAdapter: JsonAdapter<ButtonLinkComponentStyle?> =
      moshi.adapter(ButtonLinkComponentStyle::class.java, emptySet(), "styles")

  public override fun fromJson(reader: JsonReader): LinkButton? {
    var name: String? = null
    var attributes: Attributes? = null
    var styles: ButtonLinkComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for name fails here with unexpectedNull. A missing key fails after the
        // loop with missingProperty instead.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        1 -> attributes = nullableAttributesAdapter.fromJson(reader)

        2 -> styles = nullableButtonLinkComponentStyleAdapter.fromJson(reader)

      }
    }
    reader.endObject()
    // No bitmask is kept because this constructor has no default arguments; absent attributes or
    // styles simply stay null.
    return LinkButton(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        attributes = attributes,
        styles = styles
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LinkButton?) {
    if (value_ == null) {
      // Throws rather than writing null; wrap the adapter with nullSafe() to allow null values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("styles")
    nullableButtonLinkComponentStyleAdapter.toJson(writer, value_.styles)
    writer.endObject()
  }
}
