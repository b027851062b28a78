/*
 * Reads and writes WelbeToAvailableProductsLinkLayoutResponse as a JSON object with the keys
 * title, body and callToAction. fromJson walks the object once and stores each known key in a
 * nullable local. It builds the data class only after every key has been seen. toJson writes the
 * three keys in a fixed order. The title and body keys share one list adapter, and both directions
 * hand element parsing to the adapter the Moshi instance supplies for TextLayoutResponse.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WelbeToAvailableProductsLinkLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WelbeToAvailableProductsLinkLayoutResponse>() {
  /**
   * The key order here fixes the indexes selectName returns: 0 is title, 1 is body and 2 is
   * callToAction, so reordering the keys means changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "title",
      "body",
      "callToAction"
      )

  private val textListAdapter: JsonAdapter<List<TextLayoutResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      TextLayoutResponse::class.java), emptySet(), "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "callToAction")

  public override fun fromJson(reader: JsonReader): WelbeToAvailableProductsLinkLayoutResponse {
    reader.beginObject()
    var title: List<TextLayoutResponse>? = null
    var body: List<TextLayoutResponse>? = null
    var callToAction: String? = null

    while (reader.hasNext()) {

      when(reader.selectName(options)) {
        // A JSON null for any of these required keys fails at once, while a repeated key simply
        // overwrites the earlier value.
        0 -> title = textListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> body = textListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        2 -> callToAction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callToAction",
            "callToAction", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so missingProperty throws, but an empty
    // list such as "title": [] is accepted.
    return WelbeToAvailableProductsLinkLayoutResponse(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        callToAction = callToAction ?: throw Util.missingProperty("callToAction", "callToAction", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: WelbeToAvailableProductsLinkLayoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    textListAdapter.toJson(writer, value_.title)
    writer.name("body")
    textListAdapter.toJson(writer, value_.body)
    writer.name("callToAction")
    stringAdapter.toJson(writer, value_.callToAction)
    writer.endObject()
  }

  public override fun toString(): String = buildString(67) {
    append("GeneratedJsonAdapter(WelbeToAvailableProductsLinkLayoutResponse)")
  }
}
