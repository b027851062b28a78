/*
 * Maps a JSON object to WelbeToProductLayoutResponse and back, using one option table whose index
 * order drives the read loop and one delegate adapter per field type. fromJson collects each
 * recognised key into a nullable local, skips unknown keys, and constructs the object after the
 * closing brace. Required fields are therefore checked twice: an explicit null fails on read, and
 * an absent key fails at construction. Repeated keys keep the last value. toJson writes all seven
 * names in declaration order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WelbeToProductLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WelbeToProductLayoutResponse>() {
  /**
   * Positions here must match the branch numbers in fromJson; reordering names without renumbering
   * the branches would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "title", "subtitle", "status", "bullets",
      "disclaimer", "cancellation")

  /**
   * Shared by id and title, which are both non-nullable strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * Declared nullable because subtitle may be null, unlike disclaimer, which has the same element
   * type but goes through its own non-null adapter.
   */
  private val subtitleAdapter: JsonAdapter<List<TextLayoutResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TextLayoutResponse::class.java), emptySet(),
      "subtitle")

  private val statusAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "status")

  private val bulletsAdapter: JsonAdapter<List<BulletLayoutResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BulletLayoutResponse::class.java), emptySet(),
      "bullets")

  private val disclaimerAdapter: JsonAdapter<List<TextLayoutResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TextLayoutResponse::class.java), emptySet(),
      "disclaimer")

  private val cancellationAdapter: JsonAdapter<WelbeToProductCancellationLayoutResponse?> =
      moshi.adapter(WelbeToProductCancellationLayoutResponse::class.java, emptySet(), "cancellation")

  override fun fromJson(reader: JsonReader): WelbeToProductLayoutResponse {
    var id: String? = null
    var title: String? = null
    var subtitle: List<TextLayoutResponse>? = null
    var status: String? = null
    var bullets: List<BulletLayoutResponse>? = null
    var disclaimer: List<TextLayoutResponse>? = null
    var cancellation: WelbeToProductCancellationLayoutResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        // Nullable fields take the delegate result as is, so a JSON null and an absent key both
        // end up as null.
        2 -> subtitle = subtitleAdapter.fromJson(reader)
        3 -> status = statusAdapter.fromJson(reader)
        4 -> bullets = bulletsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bullets", "bullets", reader)
        5 -> disclaimer = disclaimerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disclaimer", "disclaimer",
            reader)
        6 -> cancellation = cancellationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue is still needed after skipName: it discards the whole value, nested objects
          // or arrays included, so the next hasNext lands on a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WelbeToProductLayoutResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader), subtitle = subtitle, status =
        status,
        bullets = bullets ?: throw Util.missingProperty("bullets", "bullets", reader),
        disclaimer = disclaimer ?: throw Util.missingProperty("disclaimer", "disclaimer", reader), cancellation
        = cancellation
    )
  }

  override fun toJson(writer: JsonWriter, value_: WelbeToProductLayoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    // Null optional values are passed to the delegates; whether a name with a null value appears
    // in the output depends on the writer's serializeNulls setting.
    subtitleAdapter.toJson(writer, value_.subtitle)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("bullets")
    bulletsAdapter.toJson(writer, value_.bullets)
    writer.name("disclaimer")
    disclaimerAdapter.toJson(writer, value_.disclaimer)
    writer.name("cancellation")
    cancellationAdapter.toJson(writer, value_.cancellation)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("WelbeToProductLayoutResponse").append(')')
    }
}
