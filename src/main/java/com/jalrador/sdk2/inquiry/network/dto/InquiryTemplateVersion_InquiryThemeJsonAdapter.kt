/*
 * Reads and writes InquiryTheme, whose single iconStyle property has a default. A bit mask records
 * which properties the JSON supplied. When all of them were present, the primary constructor is
 * called directly. Otherwise a synthetic constructor that takes the mask is looked up by
 * reflection, cached, and left to apply the defaults for the unset bits.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.InquiryTemplateVersion.InquiryTheme
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class InquiryTemplateVersion_InquiryThemeJsonAdapter(moshi: Moshi) :
    JsonAdapter<InquiryTheme>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iconStyle")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iconStyle")

  @Volatile
  private var constructorRef: Constructor<InquiryTheme>? = null

  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("InquiryTemplateVersion.InquiryTheme").append(')')
  }

  public override fun fromJson(reader: JsonReader): InquiryTheme {
    var iconStyle: String? = null
    // All bits start set, meaning every defaulted parameter is still missing. Clearing bit 0 marks
    // iconStyle as read, so -1 becomes -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iconStyle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted parameter was read, so the primary constructor can be used.
    if (mask0 == (1 shl 0).inv()) {
      return InquiryTheme(
          iconStyle = iconStyle
      )
    }

    @Suppress("DEPRECATION")
    var localConstructorRef = constructorRef
    // The constructor is cached in a volatile field. Two threads may both look it up, but each
    // stores an equivalent constructor.
    if (localConstructorRef == null) {
      localConstructorRef = InquiryTheme::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // The final null fills the default-constructor marker parameter of the synthetic constructor.
    return localConstructorRef.newInstance(
        iconStyle,
        /*mask0*/ mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InquiryTheme?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iconStyle")
    nullableStringAdapter.toJson(writer, value_.iconStyle)
    writer.endObject()
  }
}
