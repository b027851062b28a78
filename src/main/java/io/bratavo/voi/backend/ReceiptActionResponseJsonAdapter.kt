/*
 * Converts ReceiptActionResponse to and from JSON with Moshi. fromJson starts all six fields as
 * null, matches each key by index against options and hands its value to a type-specific adapter,
 * skipping unknown keys. toJson writes the fields in the same fixed order. Each adapter is built
 * once per instance and shared by fields of the same type.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReceiptActionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReceiptActionResponse>() {
  /**
   * Indices must match the when branches in fromJson, so icon is 0 and enabled is 5; reordering
   * here without updating them misroutes values.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("icon", "text", "subtext", "type", "data", "enabled")

  /**
   * Serves both icon and type, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "icon")

  /**
   * The parameterized List<TextLayoutResponse> type lets Moshi pick the element adapter; text and
   * subtext both use it.
   */
  private val nullableListOfTextLayoutResponseAdapter: JsonAdapter<List<TextLayoutResponse>?> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        TextLayoutResponse::class.java,
      ),
      emptySet(),
      "text",
    )

  private val nullableReceiptActionDataAdapter: JsonAdapter<ReceiptActionData?> =
    moshi.adapter(ReceiptActionData::class.java, emptySet(), "data")

  /**
   * javaObjectType asks for the boxed java.lang.Boolean, so a JSON null can map to a null enabled.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

  override fun fromJson(reader: JsonReader): ReceiptActionResponse {
    reader.beginObject()
    var icon: String? = null
    var text: List<TextLayoutResponse>? = null
    var subtext: List<TextLayoutResponse>? = null
    var type: String? = null
    var data: ReceiptActionData? = null
    var enabled: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> icon = nullableStringAdapter.fromJson(reader)
        1 -> text = nullableListOfTextLayoutResponseAdapter.fromJson(reader)
        2 -> subtext = nullableListOfTextLayoutResponseAdapter.fromJson(reader)
        3 -> type = nullableStringAdapter.fromJson(reader)
        4 -> data = nullableReceiptActionDataAdapter.fromJson(reader)
        5 -> enabled = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReceiptActionResponse(
      icon,
      text,
      subtext,
      type,
      data,
      enabled,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ReceiptActionResponse?,
  ) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    // Every name is written, but if the writer's serializeNulls setting is off, Moshi drops any
    // name whose value is null.
    writer.beginObject()
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("text")
    nullableListOfTextLayoutResponseAdapter.toJson(writer, value_.text)
    writer.name("subtext")
    nullableListOfTextLayoutResponseAdapter.toJson(writer, value_.subtext)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("data")
    nullableReceiptActionDataAdapter.toJson(writer, value_.data)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }

  override fun toString(): kotlin.String = "GeneratedJsonAdapter(ReceiptActionResponse)"
}
