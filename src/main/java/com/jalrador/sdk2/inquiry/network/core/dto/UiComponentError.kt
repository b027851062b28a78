/*
 * Models validation errors for UI components as a sealed hierarchy that can be put in a Parcel and
 * converted to and from JSON. When reading, the companion adapter looks at each object's "type"
 * string and hands the object to the matching subclass adapter. When writing, it picks the adapter
 * from the value's runtime subclass.
 */
package com.jalrador.sdk2.inquiry.network.core.dto

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, the when in toJson must cover every subclass. A new subclass also
 * needs its tag added in fromJson, or it will be read back as UiInputComponentError.
 */
sealed class UiComponentError : Parcelable {
  abstract val name: String
  abstract val type: String

  @Parcelize
  @JsonClass(generateAdapter = true)
  data class UiInputComponentError(
    override val name: String,
    override val type: String,
    val message: String
  ) : UiComponentError(), Parcelable

  @Parcelize
  @JsonClass(generateAdapter = true)
  data class UiInputInternationalDbComponentError(
    override val name: String,
    override val type: String,
    var message: Map<String, String>
  ) : UiComponentError(), Parcelable

  @Parcelize
  @JsonClass(generateAdapter = true)
  data class UiInputAddressComponentError(
    override val name: String,
    override val type: String,
    var message: Map<String, String>
  ) : UiComponentError(), Parcelable

  /**
   * The default type equals the tag that fromJson routes on, so an instance built without a type
   * reads back as this same subclass.
   */
  @Parcelize
  @JsonClass(generateAdapter = true)
  data class UiGovernmentIdNfcScanComponentError(
    override val name: String,
    override val type: String = "gov_id_nfc",
    var message: Map<String, String>
  ) : UiComponentError(), Parcelable

  internal companion object : JsonAdapter<UiComponentError>() {
    @FromJson
    override fun fromJson(reader: JsonReader): UiComponentError? {
      val moshi = Moshi.Builder().build()
      // If the object has no "type" key, the whole value is consumed and null is returned, so the
      // reader still moves past it.
      val jsonType = getJsonType(reader) ?: run {
        reader.skipValue()
        return null
      }
      // For example, {"type":"input_address"} goes to the address adapter, while an unlisted tag
      // such as "text" falls through to UiInputComponentError.
      return when (jsonType) {
        "input_international_db" -> moshi.adapter(UiInputInternationalDbComponentError::class.java)
          .fromJson(reader)
        "input_address" -> moshi.adapter(UiInputAddressComponentError::class.java)
          .fromJson(reader)
        "gov_id_nfc" -> moshi.adapter(UiGovernmentIdNfcScanComponentError::class.java)
          .fromJson(reader)
        else -> moshi.adapter(UiInputComponentError::class.java).fromJson(reader)
      }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: UiComponentError?) {
      val moshi = Moshi.Builder().build()
      return when (value) {
        is UiInputComponentError -> moshi.adapter(UiInputComponentError::class.java)
          .toJson(writer, value)
        is UiInputInternationalDbComponentError -> moshi.adapter(UiInputInternationalDbComponentError::class.java)
          .toJson(writer, value)
        is UiInputAddressComponentError -> moshi.adapter(UiInputAddressComponentError::class.java)
          .toJson(writer, value)
        is UiGovernmentIdNfcScanComponentError -> moshi.adapter(UiGovernmentIdNfcScanComponentError::class.java)
          .toJson(writer, value)
        null -> {
          writer.nullValue()
          Unit
        }
      }
    }

    // Reads the "type" field from a peeked copy so the original reader is left untouched.
    private fun getJsonType(reader: JsonReader): String? {
      reader.peekJson().run {
        beginObject()
        // The scan returns at the first "type" key, so any fields after it are never read from the
        // copy.
        while (hasNext()) {
          when (nextName()) {
            "type" -> return nextString()
            else -> skipValue()
          }
        }
      }

      return null
    }
  }

}
