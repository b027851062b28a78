/*
 * Converts WelbeToDetailsLayoutResponse to and from JSON, where only toggleDetailsCallToAction is
 * required. All four field adapters come from the Moshi instance, with separate list adapters for
 * bullets and for disclaimer text. fromJson fills nullable locals in any key order and checks only
 * the required key at the end. toJson always writes all four names and passes null values through
 * to the adapters.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WelbeToDetailsLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WelbeToDetailsLayoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "toggleDetailsCallToAction",
      "opened",
      "bullets",
      "disclaimer"
      )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "toggleDetailsCallToAction")

  /**
   * Boolean::class.javaObjectType asks for the boxed java.lang.Boolean, so this adapter's type can
   * hold null for opened.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "opened")

  private val bulletListAdapter: JsonAdapter<List<BulletLayoutResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BulletLayoutResponse::class.java), emptySet(), "bullets")

  private val disclaimerListAdapter: JsonAdapter<List<TextLayoutResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TextLayoutResponse::class.java), emptySet(), "disclaimer")

  public override fun fromJson(reader: JsonReader): WelbeToDetailsLayoutResponse {
    reader.beginObject()
    var toggleDetailsCallToAction: String? = null
    var opened: Boolean? = null
    var bullets: List<BulletLayoutResponse>? = null
    var disclaimer: List<TextLayoutResponse>? = null

    while (reader.hasNext()) {

      when(reader.selectName(options)) {
        0 -> toggleDetailsCallToAction = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("toggleDetailsCallToAction", "toggleDetailsCallToAction", reader)
        // These keys are optional and have no null check, so a JSON null and an absent key both
        // leave the local null and give the same result.
        1 -> opened = booleanAdapter.fromJson(reader)
        2 -> bullets = bulletListAdapter.fromJson(reader)
        3 -> disclaimer = disclaimerListAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the toggle label can throw here. For the input {"toggleDetailsCallToAction":"More"},
    // the result has opened, bullets and disclaimer all null.
    return WelbeToDetailsLayoutResponse(
        toggleDetailsCallToAction = toggleDetailsCallToAction
            ?: throw Util.missingProperty("toggleDetailsCallToAction", "toggleDetailsCallToAction", reader),
        opened = opened,
        bullets = bullets,
        disclaimer = disclaimer
        )
  }

  public override fun toJson(writer: JsonWriter, value_: WelbeToDetailsLayoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("toggleDetailsCallToAction")
    stringAdapter.toJson(writer, value_.toggleDetailsCallToAction)
    // A null opened, bullets or disclaimer is still handed to its adapter after the name is
    // written, so what reaches the output then depends on that adapter and the writer.
    writer.name("opened")
    booleanAdapter.toJson(writer, value_.opened)
    writer.name("bullets")
    bulletListAdapter.toJson(writer, value_.bullets)
    writer.name("disclaimer")
    disclaimerListAdapter.toJson(writer, value_.disclaimer)
    writer.endObject()
  }

  public override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(WelbeToDetailsLayoutResponse)")
  }
}
