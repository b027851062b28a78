/*
 * Converts a CombinedStepAlignment to and from a JSON object with one optional "pendingPage" key,
 * whose value goes through Moshi's Position adapter. fromJson reads the object in one pass and
 * skips other keys, while toJson always hands that key to the writer, even when its value is null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Position
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StepStyles_CombinedStepAlignmentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.CombinedStepAlignment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pendingPage")

  private val nullablePositionAdapter: JsonAdapter<Position?> = moshi.adapter<Position?>(
      Position::class.java, emptySet(), "pendingPage")

  override fun toString(): String = "GeneratedJsonAdapter(StepStyles.CombinedStepAlignment)"

  override fun fromJson(reader: JsonReader): StepStyles.CombinedStepAlignment {
    // Stays null if the key is missing or holds JSON null, so {} gives
    // CombinedStepAlignment(pendingPage = null).
    var pendingPage: Position? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "pendingPage" key overwrites the earlier value, so the last one wins.
        0 -> pendingPage = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested value, leaving the reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.CombinedStepAlignment(
        pendingPage = pendingPage
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.CombinedStepAlignment?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pendingPage")
    nullablePositionAdapter.toJson(writer, value_.pendingPage)
    writer.endObject()
  }
}
