/*
 * Declares the two positions for a pending page's text, and its companion serves as the Moshi
 * adapter for reading them. Reading maps "start" to TOP and "end" to BOTTOM, and every other input
 * falls back to the default, so "middle", null or a number all yield BOTTOM.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = false)
public enum class PendingPageTextPosition {
    TOP,

    BOTTOM;

    public companion object : JsonAdapter<PendingPageTextPosition>() {
        @FromJson
        public override fun fromJson(reader: JsonReader):
                com.jalrador.sdk2.inquiry.network.dto.PendingPageTextPosition {
            // readJsonValue consumes the whole value whatever its type, so an object or array is
            // read completely before the match rather than leaving the reader inside it.
            val json: Any? = reader.readJsonValue()
            return when (json) {
                "start" -> TOP
                "end" -> BOTTOM
                else -> DEFAULT_PROCESSING_TEXT_POSITION
            }
        }

        @ToJson
        public override fun toJson(writer: JsonWriter,
                                   `value`: com.jalrador.sdk2.inquiry.network.dto.PendingPageTextPosition?) {
        }
    }
}

/** Pending pages show their image first and the text below it unless the template says "start". */
internal val DEFAULT_PROCESSING_TEXT_POSITION: PendingPageTextPosition = PendingPageTextPosition.BOTTOM
