/*
 * Maps InquiryField.ChoicesField to a JSON object holding a nullable string "value" and a string
 * "type", and back. Decoding tracks in mask0 whether "type" was seen. If it was, the ordinary
 * constructor runs. If not, a four-argument constructor that takes the mask and a marker is
 * fetched once by reflection, stored in constructorRef and invoked.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InquiryField_ChoicesFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InquiryField.ChoicesField>() {
  /**
   * Options are matched by position: 0 is "value" and 1 is "type", while any other name returns
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Set lazily on the first decode that is missing "type". It is volatile so that a reference
   * stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<InquiryField.ChoicesField>? = null

  /**
   * 47 characters: the 21-character prefix, the 25-character class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("InquiryField.ChoicesField").append(')') }

  public override fun fromJson(reader: JsonReader): InquiryField.ChoicesField {
    var value_: String? = null
    var type: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value_ = nullableStringAdapter.fromJson(reader)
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
    // Only -3, with bit 1 cleared, means "type" was read.
    if (mask0 == (1 shl 1).inv()) {
      return InquiryField.ChoicesField(
        value = value_,
        type = type as String
      )
    } else {
      // "type" was absent: use the synthetic defaults constructor so its default applies.
      val localConstructor: Constructor<InquiryField.ChoicesField> = this.constructorRef
        ?: InquiryField.ChoicesField::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(value_, type, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: InquiryField.ChoicesField?) {
    // Null input throws, so writing null needs the adapter wrapped with nullSafe().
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
