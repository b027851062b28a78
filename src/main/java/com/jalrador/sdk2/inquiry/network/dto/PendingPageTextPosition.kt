package com.jalrador.sdk2.inquiry.network.dto

import fi.FromJson
import fi.JsonAdapter
import fi.JsonClass
import fi.JsonReader
import fi.JsonWriter
import fi.ToJson

@JsonClass(generateAdapter = false)
public enum class PendingPageTextPosition {
    TOP,

    BOTTOM;

    public companion object : JsonAdapter<PendingPageTextPosition>() {
        @FromJson
        public override fun fromJson(reader: JsonReader):
                com.jalrador.sdk2.inquiry.network.dto.PendingPageTextPosition {
            // Reads the value whatever its JSON type. Anything other than "start" or "end",
            // including null or numbers, maps to DEFAULT_PROCESSING_TEXT_POSITION instead of
            // throwing.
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
