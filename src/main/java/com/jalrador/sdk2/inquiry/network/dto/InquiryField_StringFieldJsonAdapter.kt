/*
 * Handles InquiryField.StringField the same way, with String adapters for both the nullable
 * "value" and the required "type". fromJson skips unknown keys and tracks "type" in mask0 to
 * choose the direct or defaults constructor. toJson emits both keys.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class InquiryField_StringFieldJsonAdapter(moshi: Moshi) : JsonAdapter<InquiryField.StringField>() {

  private val options: JsonReader.Options = JsonReader.Options.of("value",
    "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<InquiryField.StringField>? = null

  override fun toString(): String {
    // 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for the class name, and 1 for
    // ')'.
    return buildString(46) {
      append("GeneratedJsonAdapter(").append("InquiryField.StringField").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): InquiryField.StringField {
    var value: String? = null
    var type: String? = null

    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing key or a JSON null leaves value null; if a key repeats, the last occurrence
        // wins.
        0 -> value = nullableStringAdapter.fromJson(reader)
        1 -> {
          // An explicit JSON null for "type" throws instead of falling back to the default.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffd.toInt()) {
      InquiryField.StringField(value, type as String)
    } else {
      // The lookup needs the parameter types, the mask int and the marker class of the synthetic
      // defaults constructor, in that order.
      val localConstructor: Constructor<InquiryField.StringField> = this.constructorRef ?:
          InquiryField.StringField::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter; mask0 still has bit 1 set, so the default
      // for type applies.
      localConstructor.newInstance(value, type, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: InquiryField.StringField?) {
    // Only non-null objects are accepted; nullable use needs nullSafe().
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
