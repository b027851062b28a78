/*
 * Reads and writes ReceiptSectionResponse as a JSON object with keys name and rows, delegating
 * each list to an adapter resolved from Moshi at construction. Rows are decoded element by element
 * through the adapter Moshi holds for ReceiptRowResponse, so a section nests row objects, which in
 * turn nest text layouts.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class ReceiptSectionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceiptSectionResponse>() {
  /**
   * Index 0 is name and 1 is rows, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name",
      "rows"
      )

  private val nameAdapter: JsonAdapter<List<TextLayoutResponse>?> =
    moshi.adapter<List<TextLayoutResponse>>(Types.newParameterizedType(List::class.java,
        TextLayoutResponse::class.java), emptySet(), "name")

  private val rowsAdapter: JsonAdapter<List<ReceiptRowResponse>?> =
    moshi.adapter<List<ReceiptRowResponse>>(Types.newParameterizedType(List::class.java,
        ReceiptRowResponse::class.java), emptySet(), "rows")

  override fun fromJson(reader: JsonReader): ReceiptSectionResponse {
    var name: List<TextLayoutResponse>? = null
    var rows: List<ReceiptRowResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Given {"rows":[],"extra":5}, rows becomes an empty list, extra is skipped, and name stays
      // null.
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader)
        1 -> rows = rowsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReceiptSectionResponse(
        name = name,
        rows = rows
        )
  }

  override fun toJson(writer: JsonWriter, value: ReceiptSectionResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("rows")
    rowsAdapter.toJson(writer, value.rows)
    writer.endObject()
  }

  /**
   * 44 is the 21-char prefix plus the 22-char type name plus the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ReceiptSectionResponse").append(')')
  }
}
