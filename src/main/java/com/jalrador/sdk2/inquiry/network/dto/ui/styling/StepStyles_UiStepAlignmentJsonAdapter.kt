/*
 * Converts a step alignment object to and from a JSON object with one optional key "base", whose
 * value the position adapter obtained from Moshi reads and writes.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_UiStepAlignmentJsonAdapter(moshi: Moshi) : JsonAdapter<StepStyles.UiStepAlignment>() {
	private val options: JsonReader.Options = JsonReader.Options.of("base")

	private val nullablePositionAdapter: JsonAdapter<StyleElements.Position> =
			moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

	/**
	 * Capacity 48 equals the output length: 21 for the prefix, 26 for the type name and 1 for the
	 * closing parenthesis.
	 */
	override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("StepStyles.UiStepAlignment").append(')') }

	override fun fromJson(reader: JsonReader): StepStyles.UiStepAlignment{
		reader.beginObject()
		var base: StyleElements.Position? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> base = nullablePositionAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					// Skipping both the name and its value leaves the reader at the next key, so
					// the loop can go on.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return StepStyles.UiStepAlignment(
				base = base
				)
	}

	override fun toJson(writer: JsonWriter, value_: StepStyles.UiStepAlignment?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("base")
		nullablePositionAdapter.toJson(writer, value_.base)
		writer.endObject()
	}
}
