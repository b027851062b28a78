/*
 * Converts WelbeToStackLayoutResponse to and from a JSON object with five keys, delegating each
 * value to an adapter for its type, including the nested status object, the item list and the
 * optional menu. The read loop keeps one nullable local per key, skips unrecognised names, and
 * builds the object only after endObject. The required title, status and items therefore fail
 * either on an explicit null or on absence. The write path emits all five names in declaration
 * order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WelbeToStackLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WelbeToStackLayoutResponse>(){
  /**
   * The index of each name here is the branch number used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "status", "style", "items",
      "menu")

  /**
   * Non-nullable and used only for title; style has its own nullable adapter, so a JSON null there
   * is accepted.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

  private val statusAdapter: JsonAdapter<WelbeToStackStatusLayoutResponse> =
      moshi.adapter(WelbeToStackStatusLayoutResponse::class.java, emptySet(), "status")

  private val styleAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "style")

  private val itemsAdapter: JsonAdapter<List<WelbeToStackItemLayoutResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WelbeToStackItemLayoutResponse::class.java),
      emptySet(), "items")

  private val menuAdapter: JsonAdapter<WelbeToMenuLayoutResponse?> =
      moshi.adapter(WelbeToMenuLayoutResponse::class.java, emptySet(), "menu")

  override fun fromJson(reader: JsonReader): WelbeToStackLayoutResponse {
    var title: String? = null
    var status: WelbeToStackStatusLayoutResponse? = null
    var style: String? = null
    var items: List<WelbeToStackItemLayoutResponse>? = null
    var menu: WelbeToMenuLayoutResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        2 -> style = styleAdapter.fromJson(reader)
        // An empty JSON array is accepted and yields an empty list; only null or absence fails.
        3 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        4 -> menu = menuAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with title and items but no status passes the loop, then throws here
    // because status is still null.
    return WelbeToStackLayoutResponse(
        title = title ?: throw Util.missingProperty("title", "title", reader), status = status ?: throw
        Util.missingProperty("status", "status", reader), style = style, items = items ?: throw
        Util.missingProperty("items", "items", reader), menu = menu
    )
  }

  override fun toJson(writer: JsonWriter, value_: WelbeToStackLayoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("style")
    styleAdapter.toJson(writer, value_.style)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.name("menu")
    menuAdapter.toJson(writer, value_.menu)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("WelbeToStackLayoutResponse").append(')')
    }
}
