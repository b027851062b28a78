/*
 * Reads and writes a RelationshipData as a JSON object with optional string members "type" and
 * "id". fromJson matches each member name against a prebuilt options table and builds the result
 * once the object closes. toJson writes both names in a fixed order through one shared
 * nullable-string adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RelationshipDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RelationshipData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "type")

  public override fun fromJson(reader: JsonReader): RelationshipData {
    var type: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position in options, so 0 means "type" and 1 means "id", and
      // reordering Options.of would swap them. A repeated key overwrites, so {"id":"a","id":"b"}
      // yields id "b". A missing key stays null.
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RelationshipData(
        type = type,
        id = id
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RelationshipData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RelationshipData").append(')')
    }
}
