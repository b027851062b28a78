/*
 * Converts Relationships to and from a JSON object with "device" and "inquiry" members, each
 * parsed by one shared adapter for nullable Relationship. fromJson accepts members in any order
 * and builds the object at the end. toJson always writes device first, then inquiry.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RelationshipsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Relationships>() {
  private val options: JsonReader.Options = JsonReader.Options.of("device", "inquiry")

  /**
   * The single adapter serves both fields. Passing "device" to Moshi does not restrict it to that
   * member.
   */
  private val nullableRelationshipAdapter: JsonAdapter<Relationship?> =
      moshi.adapter<Relationship?>(Relationship::class.java, emptySet(), "device")

  public override fun fromJson(reader: JsonReader): Relationships {
    var device: Relationship? = null
    var inquiry: Relationship? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Input such as {"inquiry":{}} with no device member gives a null device, and so does an
        // explicit null value.
        0 -> device = nullableRelationshipAdapter.fromJson(reader)
        1 -> inquiry = nullableRelationshipAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Relationships(
        device = device,
        inquiry = inquiry
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Relationships?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    nullableRelationshipAdapter.toJson(writer, value_.device)
    writer.name("inquiry")
    nullableRelationshipAdapter.toJson(writer, value_.inquiry)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Relationships").append(')')
    }
}
