/*
 * Converts Branding objects to and from JSON objects that have a required string name and optional
 * attributes, handing each field to a nested Moshi adapter. Reading collects fields into locals,
 * matching keys by their index in options, and builds the result only after the object ends, so
 * keys may arrive in any order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class BrandingJsonAdapter(moshi: Moshi) : JsonAdapter<Branding>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "attributes")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableAttributesAdapter: JsonAdapter<Branding.Attributes?> =
      moshi.adapter(Branding.Attributes::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(Branding)"

  override fun fromJson(reader: JsonReader): Branding {
    var name: String? = null
    var attributes: Branding.Attributes? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for name fails right away, while a name that is absent is caught only after
        // the loop.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> attributes = nullableAttributesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips any nested object or array under the unknown key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Branding(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        attributes = attributes
    )
  }

  override fun toJson(writer: JsonWriter, value: Branding?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("attributes")
    // The attributes key is written every time, even when value.attributes is null.
    nullableAttributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }
}
