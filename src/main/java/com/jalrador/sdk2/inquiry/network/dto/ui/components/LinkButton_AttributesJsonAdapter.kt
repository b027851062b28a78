/*
 * Maps LinkButton.Attributes to and from a JSON object with seven keys, using one adapter per
 * value type. The String adapter is shared by text and link, and the JsonLogicBoolean adapter by
 * hidden and disabled. text and link are required and fail when absent or explicitly null. Only
 * hidden and disabled, the two parameters with defaults, are tracked in a bitmask. When both
 * appeared the constructor is called directly; otherwise a cached reflective default-argument
 * constructor fills in the absent ones.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Button.ButtonType
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LinkButton.Attributes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class LinkButton_AttributesJsonAdapter(moshi: Moshi) : JsonAdapter<Attributes>() {
  public override fun toString(): String = "GeneratedJsonAdapter(LinkButton.Attributes)"

  private val options: JsonReader.Options = JsonReader.Options.of("text",
      "buttonType", "autoSubmitCountdownText", "autoSubmitIntervalSeconds", "link", "hidden",
      "disabled")

  /**
   * Non-null String adapter. It returns null for JSON null, which the required-field branches turn
   * into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val nullableButtonTypeAdapter: JsonAdapter<ButtonType?> =
      moshi.adapter(ButtonType::class.java, emptySet(), "buttonType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "autoSubmitCountdownText")

  /**
   * Uses the boxed Integer type so a JSON null maps to a null Int instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "autoSubmitIntervalSeconds")

  private val nullableJsonLogicBooleanAdapter: JsonAdapter<JsonLogicBoolean?> =
      moshi.adapter(JsonLogicBoolean::class.java, emptySet(), "hidden")

  @Volatile
  private var constructorRef: Constructor<Attributes>? = null

  public override fun fromJson(reader: JsonReader): Attributes? {
    var text: String? = null
    var buttonType: ButtonType? = null
    var autoSubmitCountdownText: String? = null
    var autoSubmitIntervalSeconds: Int? = null
    var link: String? = null
    var hidden: JsonLogicBoolean? = null
    var disabled: JsonLogicBoolean? = null
    // Bits 5 and 6 match the option indexes of hidden and disabled. The other keys never touch the
    // mask because their parameters have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)

        1 -> {
          buttonType = nullableButtonTypeAdapter.fromJson(reader)
        }
        2 -> {
          autoSubmitCountdownText = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          autoSubmitIntervalSeconds = nullableIntAdapter.fromJson(reader)
        }
        4 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
            reader)

        5 -> {
          hidden = nullableJsonLogicBooleanAdapter.fromJson(reader)
          // A present key, even with a null value, clears its bit, so the passed value replaces
          // the default.
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          disabled = nullableJsonLogicBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
      }
    }
    reader.endObject()
    // -97 is -1 with bits 5 and 6 (32 + 64) cleared, meaning both hidden and disabled were
    // present.
    if (mask0 == -97) {
      return LinkButton.Attributes(
          text = text ?: throw Util.missingProperty("text", "text", reader),
          buttonType = buttonType,
          autoSubmitCountdownText = autoSubmitCountdownText,
          autoSubmitIntervalSeconds = autoSubmitIntervalSeconds,
          link = link ?: throw Util.missingProperty("link", "link",
              reader), 
          hidden = hidden,
          disabled = disabled)
    } else {
      // The parameter types must match the declaration exactly: the nullable Int is the boxed
      // Integer, followed by the primitive int mask and the marker. Example: with only hidden
      // present, mask0 = -65 and bit 6 is still set, so disabled takes its default. Bits 0 to 4
      // also stay set, but those parameters declare no defaults, so the passed values are used.
      val localConstructor: Constructor<Attributes> = this.constructorRef ?:
          Attributes::class.java.getDeclaredConstructor(String::class.java, ButtonType::class.java,
              String::class.java, Int::class.javaObjectType, String::class.java,
              JsonLogicBoolean::class.java, JsonLogicBoolean::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          /* text = */ text ?: throw Util.missingProperty("text", "text", reader),
          /* buttonType = */ buttonType,
          /* autoSubmitCountdownText = */ autoSubmitCountdownText,
          /* autoSubmitIntervalSeconds = */ autoSubmitIntervalSeconds,
          /* link = */ link ?: throw Util.missingProperty("link", "link", reader), 
          /* hidden = */ hidden,
          /* disabled = */ disabled, 
          /* mask0 = */ mask0,
          /* constructor marker = */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Attributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    // Every key is written in options order, nulls included; the reader itself does not depend on
    // key order.
    writer.name("buttonType")
    nullableButtonTypeAdapter.toJson(writer, value_.buttonType)
    writer.name("autoSubmitCountdownText")
    nullableStringAdapter.toJson(writer, value_.autoSubmitCountdownText)
    writer.name("autoSubmitIntervalSeconds")
    nullableIntAdapter.toJson(writer, value_.autoSubmitIntervalSeconds)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("hidden")
    nullableJsonLogicBooleanAdapter.toJson(writer, value_.hidden)
    writer.name("disabled")
    nullableJsonLogicBooleanAdapter.toJson(writer, value_.disabled)
    writer.endObject()
  }
}
