/*
 * Converts an InquiryTemplateVersion to and from a JSON object. The id goes through a String
 * adapter, and the attributes go through the nested Attributes adapter, both taken from the same
 * Moshi instance. When reading, each field name is matched against a fixed options table and
 * unknown names are skipped. When writing, both fields are always emitted.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.InquiryTemplateVersion.Attributes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@SuppressWarnings("unused", "RedundantSuppression")
class InquiryTemplateVersionJsonAdapter(
  moshi: Moshi
  ) : JsonAdapter<InquiryTemplateVersion>() {

  /**
   * Option indexes 0 and 1 are what selectName returns for these names, and they match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableAttributesAdapter: JsonAdapter<Attributes?> = moshi.adapter(Attributes::class.java, emptySet(), "attributes")

  override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("InquiryTemplateVersion").append(')') }

  override fun fromJson(reader: JsonReader): InquiryTemplateVersion {
    var id: String? = null
    var attributes: Attributes? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id fails here, while a missing id fails only after the whole
        // object has been read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> attributes = nullableAttributesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // If the id key appears more than once, the last value read wins.
    return InquiryTemplateVersion(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes
    )
  }

  override fun toJson(writer: JsonWriter, value_: InquiryTemplateVersion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
