/*
 * Reads and writes SubmitDocumentRequest.Data as a JSON object holding one "type" string. fromJson
 * records whether "type" appeared in a bitmask. If it did, fromJson calls the constructor
 * directly; otherwise it passes the mask to a cached reflective constructor so the class default
 * applies. toJson always writes "type".
 */
package com.jalrador.sdk2.inquiry.document.network

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

@Suppress("UNUSED_VARIABLE")
class SubmitDocumentRequest_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitDocumentRequest.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<SubmitDocumentRequest.Data>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"SubmitDocumentRequest.Data"})"

  override fun fromJson(reader: JsonReader): SubmitDocumentRequest.Data {
    var localResult0: String? = null
    // Each set bit marks a defaulted parameter not yet read; bit 0 is type, so -1 means nothing
    // has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localResult0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          // Mark the defaulted "type" parameter as present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when bit 0 was cleared: -1 and 0xfffffffe gives 0xfffffffe, meaning type was read
    // and no default is needed.
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      val result = SubmitDocumentRequest.Data(
        type = localResult0 as String
      )
      result
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?:
          SubmitDocumentRequest.Data::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it }
      val result = localConstructorRef.newInstance(
        localResult0,
        mask0,
        null
      )
      result
    }
  }

  override fun toJson(writer: JsonWriter, value: SubmitDocumentRequest.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
