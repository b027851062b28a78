/*
 * Reads and writes ReceiptRowResponse as a JSON object with keys type, leading and trailing. One
 * String adapter handles type, and one list-of-TextLayoutResponse adapter serves both leading and
 * trailing because they share a type. Keys missing from the input leave the matching field null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class ReceiptRowResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceiptRowResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "type",
      "leading",
      "trailing"
      )

  private val typeAdapter: JsonAdapter<String?> =
    moshi.adapter<String>(String::class.java, emptySet(), "type")

  /**
   * Shared by leading and trailing; the "leading" label passed as the field name is reused even
   * when this adapter reads or writes trailing.
   */
  private val textLayoutListAdapter: JsonAdapter<List<TextLayoutResponse>?> =
    moshi.adapter<List<TextLayoutResponse>>(Types.newParameterizedType(List::class.java,
        TextLayoutResponse::class.java), emptySet(), "leading")

  override fun fromJson(reader: JsonReader): ReceiptRowResponse {
    var type: String? = null
    var leading: List<TextLayoutResponse>? = null
    var trailing: List<TextLayoutResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch indices follow the order of options; an unknown key returns -1 without being
      // consumed, so its name and value are both skipped.
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader)
        1 -> leading = textLayoutListAdapter.fromJson(reader)
        2 -> trailing = textLayoutListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReceiptRowResponse(
        type = type,
        leading = leading,
        trailing = trailing
        )
  }

  override fun toJson(writer: JsonWriter, value: ReceiptRowResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("leading")
    textLayoutListAdapter.toJson(writer, value.leading)
    writer.name("trailing")
    textLayoutListAdapter.toJson(writer, value.trailing)
    writer.endObject()
  }

  /**
   * 40 is the 21-char prefix plus the 18-char type name plus the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReceiptRowResponse").append(')')
  }
}
