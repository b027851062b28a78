/*
 * Converts InquiryField.IntegerField to and from a JSON object with the keys "value" and "type",
 * using Moshi Int and String adapters fetched once when the adapter is built. fromJson reads the
 * keys in any order and records in mask0 whether "type" appeared. It then builds the result
 * through either the primary constructor or a cached reflective defaults constructor. toJson
 * always writes "value" and then "type".
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class InquiryField_IntegerFieldJsonAdapter(moshi: Moshi) : JsonAdapter<InquiryField.IntegerField>() {

  /**
   * selectName returns the index into this list: 0 for "value", 1 for "type", and -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value",
    "type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Looked up on the first fromJson call that lacks "type" and reused after that; concurrent first
   * calls may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<InquiryField.IntegerField>? = null

  override fun toString(): String {
    return buildString(47) {
      append("GeneratedJsonAdapter(").append("InquiryField.IntegerField").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): InquiryField.IntegerField {
    var value: Int? = null
    var type: String? = null

    // All bits start set, and only reading "type" clears bit 1, so -1 becomes 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value = nullableIntAdapter.fromJson(reader)
        1 -> {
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
    // Equality means "type" was read. Otherwise bit 1 stays set and Kotlin's synthetic defaults
    // constructor supplies the declared default for type, ignoring the null passed for it.
    return if (mask0 == 0xfffffffd.toInt()) {
      InquiryField.IntegerField(value, type as String)
    } else {
      val localConstructor: Constructor<InquiryField.IntegerField> = this.constructorRef ?:
          InquiryField.IntegerField::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(value, type, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: InquiryField.IntegerField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableIntAdapter.toJson(writer, value_.value)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
