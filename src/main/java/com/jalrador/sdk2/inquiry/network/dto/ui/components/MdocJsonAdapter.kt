/*
 * Converts Mdoc objects to and from JSON objects with the keys "name", "attributes" and "styles",
 * handing each value to an adapter obtained from the supplied Moshi instance. Reading matches keys
 * against a prebuilt options table and skips unknown keys. It requires a non-null name but accepts
 * missing or null attributes and styles. Writing emits all three keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MdocJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Mdoc>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is name, 1 is attributes, 2
   * is styles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes", "styles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableAttributesAdapter: JsonAdapter<Mdoc.Attributes?> =
      moshi.adapter(Mdoc.Attributes::class.java, emptySet(), "attributes")

  private val nullableMdocComponentStyleAdapter: JsonAdapter<Mdoc.MdocComponentStyle?> =
      moshi.adapter(Mdoc.MdocComponentStyle::class.java, emptySet(), "styles")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Mdoc").append(')') }

  override fun fromJson(reader: JsonReader): Mdoc {
    var name: String? = null
    var attributes: Mdoc.Attributes? = null
    var styles: Mdoc.MdocComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for name fails here, at the offending key.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> attributes = nullableAttributesAdapter.fromJson(reader)
        2 -> styles = nullableMdocComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name key that never appeared is reported only after the whole object has been consumed.
    return Mdoc(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        attributes = attributes,
        styles = styles
    )
  }

  override fun toJson(writer: JsonWriter, value_: Mdoc?) {
    // Null values are rejected here, so nullable use needs the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // The attributes and styles keys are written even when their values are null, and the writer's
    // null-serialization setting decides whether such keys appear.
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("styles")
    nullableMdocComponentStyleAdapter.toJson(writer, value_.styles)
    writer.endObject()
  }
}
