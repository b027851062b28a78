/*
 * Converts the selfie pose info object to and from a JSON object with "index", "pose" and "token",
 * each handled by a nullable adapter from Moshi. Every field is optional: a missing key and a JSON
 * null both leave the value null. fromJson therefore needs no mask or cached constructor and
 * always calls the constructor directly. Unknown keys are skipped with their values, and toJson
 * writes the three keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused")
public class `NextStep_Selfie_SelfiePoseInfoJsonAdapter`(moshi: Moshi) :
    JsonAdapter<NextStep.Selfie.SelfiePoseInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("index", "pose", "token")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NextStep.Selfie.SelfiePoseInfo").append(')') 
  }

  public override fun fromJson(reader: JsonReader): NextStep.Selfie.SelfiePoseInfo {
    reader.beginObject()
    var index: Int? = null
    var pose: NextStep.Selfie.SelfiePose? = null
    var token: String? = null
    loop@ while (true) {
      if (!reader.hasNext()) break@loop
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      val opt = reader.selectName(options)
      when (opt) {
        0 -> {
          index = nullableIntAdapter.fromJson(reader)
          continue@loop
        }
        1 -> {
          pose = nullableSelfiePoseAdapter.fromJson(reader)
          continue@loop
        }
        2 -> {
          token = nullableStringAdapter.fromJson(reader)
          continue@loop
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue@loop
        }
      }
    }
    reader.endObject()
    return NextStep.Selfie.SelfiePoseInfo(
      index = index,
      pose = pose,
      token = token,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NextStep.Selfie.SelfiePoseInfo?) {
    // Only the object itself must be non-null; null fields are passed on to their nullable
    // adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("index")
    nullableIntAdapter.toJson(writer, value_.index)
    writer.name("pose")
    nullableSelfiePoseAdapter.toJson(writer, value_.pose)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  /**
   * javaObjectType requests the boxed Integer adapter, which fits the nullable Int? field.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "index")

  private val nullableSelfiePoseAdapter: JsonAdapter<NextStep.Selfie.SelfiePose?> =
      moshi.adapter(NextStep.Selfie.SelfiePose::class.java, emptySet(), "pose")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")
}
