/*
 * Converts a submit-button style container to and from a JSON object whose single optional key
 * "base" is handled by the nested submit-button style adapter. Other keys are skipped on read, and
 * "base" is always named on write.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_StepSubmitButtonComponentStyleContainerJsonAdapter(moshi: Moshi) : JsonAdapter<StepStyles.StepSubmitButtonComponentStyleContainer>() {
	private val options: JsonReader.Options = JsonReader.Options.of("base")

	private val nullableButtonSubmitComponentStyleAdapter: JsonAdapter<ButtonSubmitComponentStyle> =
			moshi.adapter(ButtonSubmitComponentStyle::class.java, emptySet(), "base")

	/**
	 * Capacity 72 matches the string exactly: a 21-character prefix, a 50-character type name and
	 * the closing parenthesis.
	 */
	override fun toString(): String = buildString(72) { append("GeneratedJsonAdapter(").append("StepStyles.StepSubmitButtonComponentStyleContainer").append(')') }

	override fun fromJson(reader: JsonReader): StepStyles.StepSubmitButtonComponentStyleContainer{
		reader.beginObject()
		var base: ButtonSubmitComponentStyle? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// If "base" is absent the field stays null, and if it appears twice the last value
				// wins.
				0 -> base = nullableButtonSubmitComponentStyleAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return StepStyles.StepSubmitButtonComponentStyleContainer(
				base = base
				)
	}

	override fun toJson(writer: JsonWriter, value_: StepStyles.StepSubmitButtonComponentStyleContainer?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("base")
		nullableButtonSubmitComponentStyleAdapter.toJson(writer, value_.base)
		writer.endObject()
	}
}
