/*
 * Reads and writes InquiryField.DateField as a JSON object with a nullable string "value" and a
 * string "type"; the date stays as text and is not parsed here. fromJson records in a bitmask
 * whether "type" is present and chooses between the direct constructor and a cached reflective
 * defaults constructor. toJson writes "value" and then "type".
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InquiryField_DateFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InquiryField.DateField>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<InquiryField.DateField>? = null

  /**
   * 44 = 21 for the prefix + 22 for "InquiryField.DateField" + 1 for ')'.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("InquiryField.DateField").append(')') }

  public override fun fromJson(reader: JsonReader): InquiryField.DateField {
    var value_: String? = null
    var type: String? = null
    // -1 sets every bit. Only bit 1, for "type", is ever cleared, which gives -3 when that member
    // is present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value_ = nullableStringAdapter.fromJson(reader)
        1 -> {
          // Unlike "value", "type" rejects a JSON null, throwing instead of using its default.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Mark "type" as present so its default value is not used.
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown members of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == (1 shl 1).inv()) {
      return InquiryField.DateField(
        value = value_,
        type = type as String
      )
    } else {
      // "type" was absent: use the synthetic defaults constructor so its default applies.
      val localConstructor: Constructor<InquiryField.DateField> = this.constructorRef
        ?: InquiryField.DateField::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0 with bit 1 still set makes the constructor supply type's default. The
      // trailing null is the marker argument.
      return localConstructor.newInstance(value_, type, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: InquiryField.DateField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
