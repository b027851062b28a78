/*
 * Reads and writes a Relationship as a JSON object whose only known member is "data", and hands
 * the nested object to whatever adapter Moshi supplies for RelationshipData.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RelationshipJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Relationship>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableRelationshipDataAdapter: JsonAdapter<RelationshipData?> =
      moshi.adapter<RelationshipData?>(RelationshipData::class.java, emptySet(), "data")

  public override fun fromJson(reader: JsonReader): Relationship {
    var data: RelationshipData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or explicit null "data" leaves data null. Unknown members such as "links" are
        // skipped whole, nested objects included.
        0 -> data = nullableRelationshipDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Relationship(
        data = data
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Relationship?) {
    // Passing a null Relationship here throws, so nullable fields need the nullSafe wrapper. A
    // null data inside a non-null Relationship goes to the nullable adapter instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableRelationshipDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Relationship").append(')')
    }
}
