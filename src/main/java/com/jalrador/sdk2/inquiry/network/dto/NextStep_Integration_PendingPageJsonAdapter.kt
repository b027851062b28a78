/*
 * Converts JSON objects with the string fields title, descriptionMobile and btnLaunchMobile into
 * Integration.PendingPage and back, sharing one String adapter across all three. Reading requires
 * every field to be present and non-null, while writing emits all three in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.NextStep.Integration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NextStep_Integration_PendingPageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Integration.PendingPage>() {
  /**
   * Indices 0, 1 and 2 of these names match the when branches in fromJson, so reordering the names
   * means reordering the branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("title", "descriptionMobile", "btnLaunchMobile")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  override fun toString(): String = "GeneratedJsonAdapter(NextStep.Integration.PendingPage)"

  override fun fromJson(reader: JsonReader): Integration.PendingPage {
    var title: String? = null
    var descriptionMobile: String? = null
    var btnLaunchMobile: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for names not listed in options, and a repeated known field keeps its
      // last value.
      when (reader.selectName(options)) {
        // A JSON null for a known field fails at once, naming that field.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> descriptionMobile = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("descriptionMobile", "descriptionMobile", reader)
        2 -> btnLaunchMobile = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("btnLaunchMobile", "btnLaunchMobile", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Because null values were already rejected, any field still null here never appeared in the
    // object, and that case throws missingProperty.
    reader.endObject()
    return Integration.PendingPage(
        title = title ?: throw
            Util.missingProperty("title", "title", reader),
        descriptionMobile = descriptionMobile ?: throw
            Util.missingProperty("descriptionMobile", "descriptionMobile", reader),
        btnLaunchMobile = btnLaunchMobile ?: throw
            Util.missingProperty("btnLaunchMobile", "btnLaunchMobile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Integration.PendingPage?) {
    // A null value is refused rather than written as JSON null, and wrapping with nullSafe is the
    // way to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("descriptionMobile")
    stringAdapter.toJson(writer, value_.descriptionMobile)
    writer.name("btnLaunchMobile")
    stringAdapter.toJson(writer, value_.btnLaunchMobile)
    writer.endObject()
  }
}
