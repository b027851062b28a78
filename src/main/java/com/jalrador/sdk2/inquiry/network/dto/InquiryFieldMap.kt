/*
 * Holds a map from field name to InquiryField. The companion object serves as its Moshi adapter
 * and writes the map as one flat JSON object whose members are the bare field values. Writing
 * picks the JsonWriter call from each field's subtype, so the output carries no per-field "type"
 * member.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class InquiryFieldMap(
    val fields: Map<String, InquiryField>
) {
    companion object : JsonAdapter<InquiryFieldMap>() {
        @FromJson
        override fun fromJson(reader: JsonReader): InquiryFieldMap {
            TODO("Not yet implemented")
        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: InquiryFieldMap?) {
            if (value == null) {
                writer.nullValue()
                return
            }

            writer.beginObject()
            // Entries are written in the map's iteration order. Inside the lambda, `value` shadows
            // the outer parameter and refers to the InquiryField.
            value.fields.forEach { (key, value) ->
                writer.name(key)
                when (value) {
                    is InquiryField.BooleanField -> writer.value(value.value)
                    is InquiryField.ChoicesField -> writer.value(value.value)
                    is InquiryField.DateField -> writer.value(value.value)
                    is InquiryField.DatetimeField -> writer.value(value.value)
                    is InquiryField.FloatField -> writer.value(value.value)
                    is InquiryField.IntegerField -> writer.value(value.value)
                    is InquiryField.MultiChoicesField -> {
                        // A null choices list still produces an empty array, so this key is never
                        // written with a null value.
                        writer.beginArray()
                        value.value?.forEach { writer.value(it) }
                        writer.endArray()
                    }
                    is InquiryField.StringField -> writer.value(value.value)
                    is InquiryField.Unknown -> error("Attempted to write field with type `Unknown`.")
                }
            }
            writer.endObject()
        }
    }
}
