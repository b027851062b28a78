/*
 * Reads and writes ReceiptDetailLayoutResponse as a JSON object keyed title, sections and actions,
 * each a list converted by its own adapter taken from the supplied Moshi at construction. fromJson
 * scans the keys once and routes each one to its list adapter, leaving any absent key null; toJson
 * emits all three keys in a fixed order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class ReceiptDetailLayoutResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceiptDetailLayoutResponse>() {
  /**
   * The indices here must line up with the when branches in fromJson: 0 is title, 1 is sections, 2
   * is actions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "title",
      "sections",
      "actions"
      )

  private val titleAdapter: JsonAdapter<List<TextLayoutResponse>?> =
    moshi.adapter<List<TextLayoutResponse>>(Types.newParameterizedType(List::class.java,
        TextLayoutResponse::class.java), emptySet(), "title")

  private val sectionsAdapter: JsonAdapter<List<ReceiptSectionResponse>?> =
    moshi.adapter<List<ReceiptSectionResponse>>(Types.newParameterizedType(List::class.java,
        ReceiptSectionResponse::class.java), emptySet(), "sections")

  private val actionsAdapter: JsonAdapter<List<ReceiptActionResponse>?> =
    moshi.adapter<List<ReceiptActionResponse>>(Types.newParameterizedType(List::class.java,
        ReceiptActionResponse::class.java), emptySet(), "actions")

  override fun fromJson(reader: JsonReader): ReceiptDetailLayoutResponse {
    var title: List<TextLayoutResponse>? = null
    var sections: List<ReceiptSectionResponse>? = null
    var actions: List<ReceiptActionResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 without consuming an unknown key, hence skipName before skipValue; a
      // repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> title = titleAdapter.fromJson(reader)
        1 -> sections = sectionsAdapter.fromJson(reader)
        2 -> actions = actionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReceiptDetailLayoutResponse(
        title = title,
        sections = sections,
        actions = actions
        )
  }

  override fun toJson(writer: JsonWriter, value: ReceiptDetailLayoutResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value.title)
    writer.name("sections")
    sectionsAdapter.toJson(writer, value.sections)
    writer.name("actions")
    actionsAdapter.toJson(writer, value.actions)
    writer.endObject()
  }

  /**
   * A capacity of 49 is the 21-char prefix plus the 27-char type name plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ReceiptDetailLayoutResponse").append(')')
  }
}
