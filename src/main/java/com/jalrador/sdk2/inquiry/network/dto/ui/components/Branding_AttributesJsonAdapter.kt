/*
 * Converts Branding.Attributes to and from a JSON object whose two fields, hideLogo and
 * contentDescription, are both optional. Unlike the Branding adapter, this one requires no field,
 * so an empty object {} yields attributes with both values null, and unknown keys are skipped.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class Branding_AttributesJsonAdapter(moshi: Moshi) : JsonAdapter<Branding.Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hideLogo", "contentDescription")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can be read as null instead of
   * failing as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hideLogo")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "contentDescription")

  override fun toString(): String = "GeneratedJsonAdapter(Branding.Attributes)"

  override fun fromJson(reader: JsonReader): Branding.Attributes {
    var hideLogo: Boolean? = null
    var contentDescription: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hideLogo = nullableBooleanAdapter.fromJson(reader)
        1 -> contentDescription = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Branding.Attributes(
        hideLogo = hideLogo,
        contentDescription = contentDescription
    )
  }

  override fun toJson(writer: JsonWriter, value: Branding.Attributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideLogo")
    // Both keys are written every time, even when their values are null.
    nullableBooleanAdapter.toJson(writer, value.hideLogo)
    writer.name("contentDescription")
    nullableStringAdapter.toJson(writer, value.contentDescription)
    writer.endObject()
  }
}
