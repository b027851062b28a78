/*
 * Reads and writes ReceiptActionData with Moshi. fromJson walks the object's keys, keeps the "url"
 * value and skips every other key. toJson writes the single url field.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReceiptActionDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReceiptActionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "url")

  override fun fromJson(reader: JsonReader): ReceiptActionData {
    reader.beginObject()
    var url: String? = null
    while (reader.hasNext()) {
      // selectName returns 0 for "url" and -1 for any key not in options; if url is missing, it
      // stays null.
      when (reader.selectName(options)) {
        0 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReceiptActionData(
      url,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ReceiptActionData?,
  ) {
    // A null value throws here; callers that need null output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): kotlin.String = "GeneratedJsonAdapter(ReceiptActionData)"
}
