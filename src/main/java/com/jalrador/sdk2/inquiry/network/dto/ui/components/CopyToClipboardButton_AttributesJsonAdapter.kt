/*
 * Converts CopyToClipboardButton.Attributes to and from JSON with Moshi, sharing one nullable
 * string adapter across the three optional strings and one JsonLogicBoolean adapter across hidden
 * and disabled. fromJson records in a bit mask which of the parameters with defaults, hidden and
 * disabled, were present. When both were present it calls the constructor directly. Otherwise it
 * calls the Kotlin synthetic defaults constructor through reflection, so the class's own defaults
 * fill the gaps. toJson writes all eight keys in declaration order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components


import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

public class CopyToClipboardButton_AttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CopyToClipboardButton.Attributes>() {
  /**
   * The indexes 0 to 7 that selectName returns match the when branches in fromJson and the bit
   * positions in mask0, so reordering this list breaks both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "text",
      "buttonType",
      "autoSubmitCountdownText",
      "autoSubmitIntervalSeconds",
      "value",
      "confirmationText",
      "hidden",
      "disabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "text")

  private val nullableButtonTypeAdapter: JsonAdapter<Button.ButtonType?> =
      moshi.adapter<Button.ButtonType?>(Button.ButtonType::class.java, emptySet(), "buttonType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "autoSubmitCountdownText")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Integer::class.java,
      emptySet(), "autoSubmitIntervalSeconds")

  private val nullableJsonLogicBooleanAdapter: JsonAdapter<JsonLogicBoolean?> =
      moshi.adapter<JsonLogicBoolean?>(JsonLogicBoolean::class.java, emptySet(), "hidden")

  /**
   * Caches the reflective constructor lookup across calls; Volatile makes a value stored by one
   * thread visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<CopyToClipboardButton.Attributes>? = null

  /**
   * 54 is the exact length of the returned name.
   */
  public override fun toString(): String =
      buildString(54) { append("GeneratedJsonAdapter(CopyToClipboardButton.Attributes)") }

  public override fun fromJson(reader: JsonReader): CopyToClipboardButton.Attributes {
    // All bits start set, which means use the default; bit 6 or bit 7 is cleared when hidden or
    // disabled is read, even if its value is JSON null.
    var mask0 = -1
    var text: String? = null
    var buttonType: Button.ButtonType? = null
    var autoSubmitCountdownText: String? = null
    var autoSubmitIntervalSeconds: Int? = null
    var value: String? = null
    var confirmationText: String? = null
    var hidden: JsonLogicBoolean? = null
    var disabled: JsonLogicBoolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          text = stringAdapter.fromJson(reader)
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
        }
        1 -> buttonType = nullableButtonTypeAdapter.fromJson(reader)
        2 -> autoSubmitCountdownText = nullableStringAdapter.fromJson(reader)
        3 -> autoSubmitIntervalSeconds = nullableIntAdapter.fromJson(reader)
        4 -> value = nullableStringAdapter.fromJson(reader)
        5 -> confirmationText = nullableStringAdapter.fromJson(reader)
        6 -> {
          hidden = nullableJsonLogicBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          disabled = nullableJsonLogicBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF3F is every bit except 6 and 7 (0x40 plus 0x80), so this holds only when both hidden
    // and disabled appeared in the JSON.
    if (mask0 == 0xFFFFFF3F.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (text == null) {
        throw Util.missingProperty("text", "text", reader)
      }
      return CopyToClipboardButton.Attributes(
          text = text,
          buttonType = buttonType,
          autoSubmitCountdownText = autoSubmitCountdownText,
          autoSubmitIntervalSeconds = autoSubmitIntervalSeconds,
          value = value,
          confirmationText = confirmationText,
          hidden = hidden,
          disabled = disabled
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CopyToClipboardButton.Attributes> =
        this.constructorRef ?: CopyToClipboardButton.Attributes::class.java.getDeclaredConstructor(
        String::class.java,
        Button.ButtonType::class.java,
        String::class.java,
        Int::class.javaObjectType,
        String::class.java,
        String::class.java,
        JsonLogicBoolean::class.java,
        JsonLogicBoolean::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The text check runs on this path too, after the constructor lookup; a null here means text
    // was absent, because an explicit null has already thrown.
    if (text == null) {
      throw Util.missingProperty("text", "text", reader)
    }
    // Argument 8 is the mask and argument 9 fills the marker slot. For example, JSON with hidden
    // but no disabled leaves mask0 at 0xFFFFFFBF, so bit 7 stays set and tells the synthetic
    // constructor to use the default null for disabled, while hidden keeps the parsed value.
    return localConstructor.newInstance(
        text, // 0
        buttonType, // 1
        autoSubmitCountdownText, // 2
        autoSubmitIntervalSeconds, // 3
        value, // 4
        confirmationText, // 5
        hidden, // 6
        disabled, // 7
        mask0, // 8
        null // 9
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CopyToClipboardButton.Attributes?) {
    // Throws for a null value rather than writing JSON null; wrapping the adapter with nullSafe
    // handles that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("buttonType")
    nullableButtonTypeAdapter.toJson(writer, value_.buttonType)
    writer.name("autoSubmitCountdownText")
    nullableStringAdapter.toJson(writer, value_.autoSubmitCountdownText)
    writer.name("autoSubmitIntervalSeconds")
    nullableIntAdapter.toJson(writer, value_.autoSubmitIntervalSeconds)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("confirmationText")
    nullableStringAdapter.toJson(writer, value_.confirmationText)
    writer.name("hidden")
    nullableJsonLogicBooleanAdapter.toJson(writer, value_.hidden)
    writer.name("disabled")
    nullableJsonLogicBooleanAdapter.toJson(writer, value_.disabled)
    writer.endObject()
  }
}
