/*
 * Serializes InquiryField.FloatField as a JSON object with a nullable float "value" and a string
 * "type", and parses it back. Parsing loops over the members and skips unknown ones. It then uses
 * mask0 to decide whether it can call the primary constructor or must use the cached reflective
 * defaults constructor, so an absent "type" still gets a value.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InquiryField_FloatFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InquiryField.FloatField>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "type")

  /**
   * Float::class.javaObjectType asks for the boxed Float adapter, so the JSON value may be null.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<InquiryField.FloatField>? = null

  /**
   * Capacity 45: the 21-character prefix, the 23-character class name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("InquiryField.FloatField").append(')') }

  public override fun fromJson(reader: JsonReader): InquiryField.FloatField {
    var value_: Float? = null
    var type: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value_ = nullableFloatAdapter.fromJson(reader)
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Mark "type" as present so its default value is not used.
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 is -3 exactly when "type" was read; otherwise it stays -1.
    if (mask0 == (1 shl 1).inv()) {
      return InquiryField.FloatField(
        value = value_,
        type = type as String
      )
    } else {
      // "type" was absent: use the synthetic defaults constructor so its default applies.
      val localConstructor: Constructor<InquiryField.FloatField> = this.constructorRef
        ?: InquiryField.FloatField::class.java.getDeclaredConstructor(Float::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up once and reused. With bit 1 set in mask0, it computes type's
      // default itself.
      return localConstructor.newInstance(value_, type, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: InquiryField.FloatField?) {
    // Null input throws NullPointerException; only a nullSafe() wrapper can emit null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableFloatAdapter.toJson(writer, value_.value)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
