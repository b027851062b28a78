/*
 * Reads and writes the Attributes object, whose only known key is theme. That value is passed to
 * the InquiryTheme adapter obtained from Moshi. Every other key is skipped, so an empty object, or
 * one with only unknown keys, yields Attributes with a null theme.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.jalrador.sdk2.inquiry.network.dto.InquiryTemplateVersion.Attributes
import com.jalrador.sdk2.inquiry.network.dto.InquiryTemplateVersion.InquiryTheme
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class InquiryTemplateVersion_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("theme")

  private val nullableInquiryThemeAdapter: JsonAdapter<InquiryTheme?> =
      moshi.adapter(InquiryTheme::class.java, emptySet(), "theme")

  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("InquiryTemplateVersion.Attributes").append(')')
  }

  public override fun fromJson(reader: JsonReader): Attributes {
    var theme: InquiryTheme? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The theme adapter is declared nullable, so a JSON null here leaves theme null instead of
        // failing.
        0 -> theme = nullableInquiryThemeAdapter.fromJson(reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Attributes(
        theme = theme
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Attributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("theme")
    // A null theme is still written under its key, so whether it appears in the output depends on
    // the writer's serializeNulls setting.
    nullableInquiryThemeAdapter.toJson(writer, value_.theme)
    writer.endObject()
  }
}
