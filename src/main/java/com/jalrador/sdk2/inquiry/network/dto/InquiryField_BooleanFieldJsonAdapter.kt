/*
 * Converts InquiryField.BooleanField to and from a JSON object with a nullable boolean "value" and
 * a string "type". Reading gathers both members in any order. It then calls the plain constructor
 * if "type" appeared, or else a defaults constructor that is found by reflection and cached in
 * constructorRef. Writing always emits both members.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InquiryField_BooleanFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InquiryField.BooleanField>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "type")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<InquiryField.BooleanField>? = null

  /**
   * Capacity 47 is the exact result length: 21 for the prefix, 25 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("InquiryField.BooleanField").append(')') }

  public override fun fromJson(reader: JsonReader): InquiryField.BooleanField {
    var value_: Boolean? = null
    var type: String? = null
    // All bits start set. Reading "type" clears bit 1, so -1 becomes -3, the value tested after
    // the loop.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated name overwrites the earlier value, and a missing or null member leaves value_
        // null.
        0 -> value_ = nullableBooleanAdapter.fromJson(reader)
        1 -> {
          // A JSON null for "type" throws here rather than falling back to the default.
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
    if (mask0 == (1 shl 1).inv()) {
      return InquiryField.BooleanField(
        value = value_,
        type = type as String
      )
    } else {
      // "type" was absent: use the synthetic defaults constructor so its default applies.
      val localConstructor: Constructor<InquiryField.BooleanField> = this.constructorRef
        ?: InquiryField.BooleanField::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(value_, type, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: InquiryField.BooleanField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableBooleanAdapter.toJson(writer, value_.value)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
