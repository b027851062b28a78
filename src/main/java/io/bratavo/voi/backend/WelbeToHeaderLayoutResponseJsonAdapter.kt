/*
 * Converts WelbeToHeaderLayoutResponse to and from a JSON object with a single title string.
 * fromJson skips any other keys and fails if title is null or absent. toJson writes only title.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WelbeToHeaderLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WelbeToHeaderLayoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "title"
      )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun fromJson(reader: JsonReader): WelbeToHeaderLayoutResponse {
    reader.beginObject()
    var title: String? = null

    while (reader.hasNext()) {

      // With one option the only index is 0. Every other key gives -1 and is skipped, so
      // {"title":"Hi","x":1} parses to a title of Hi.
      when(reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WelbeToHeaderLayoutResponse(
        title = title ?: throw Util.missingProperty("title", "title", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: WelbeToHeaderLayoutResponse?) {
    // A null value is rejected outright instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(WelbeToHeaderLayoutResponse)")
  }
}
