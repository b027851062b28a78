/*
 * Converts a secondary-button style object to and from a JSON object with two optional keys,
 * "base" and "cancelDialogResume". One nested adapter for the cancel-button style container parses
 * and writes both keys. Reading fills only the keys that are present and skips any others, while
 * writing always emits both names.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_StepSecondaryButtonComponentStyleJsonAdapter(moshi: Moshi) : JsonAdapter<StepStyles.StepSecondaryButtonComponentStyle>() {
	/**
	 * The order here sets the indexes that selectName returns, 0 for "base" and 1 for
	 * "cancelDialogResume", which must match the when branches below.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("base", "cancelDialogResume"
			)

	private val nullableStepCancelButtonComponentStyleContainerAdapter: JsonAdapter<StepStyles.StepCancelButtonComponentStyleContainer> =
			moshi.adapter(StepStyles.StepCancelButtonComponentStyleContainer::class.java, emptySet(), "base")

	/**
	 * Capacity 66 is the exact output length: 21 characters for the prefix, 44 for the type name
	 * and 1 for the closing parenthesis.
	 */
	override fun toString(): String = buildString(66) { append("GeneratedJsonAdapter(").append("StepStyles.StepSecondaryButtonComponentStyle").append(')') }

	override fun fromJson(reader: JsonReader): StepStyles.StepSecondaryButtonComponentStyle{
		reader.beginObject()
		var base: StepStyles.StepCancelButtonComponentStyleContainer? = null
		var cancelDialogResume: StepStyles.StepCancelButtonComponentStyleContainer? = null
		while (reader.hasNext()) {
			// An unknown key gives -1 and is skipped together with its value, and a repeated key
			// overwrites the value read earlier.
			when (reader.selectName(options)) {
				0 -> base = nullableStepCancelButtonComponentStyleContainerAdapter.fromJson(reader)
				1 -> cancelDialogResume = nullableStepCancelButtonComponentStyleContainerAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return StepStyles.StepSecondaryButtonComponentStyle(
				base = base,
				cancelDialogResume = cancelDialogResume
				)
	}

	override fun toJson(writer: JsonWriter, value_: StepStyles.StepSecondaryButtonComponentStyle?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("base")
		nullableStepCancelButtonComponentStyleContainerAdapter.toJson(writer, value_.base)
		writer.name("cancelDialogResume")
		nullableStepCancelButtonComponentStyleContainerAdapter.toJson(writer, value_.cancelDialogResume)
		writer.endObject()
	}
}
