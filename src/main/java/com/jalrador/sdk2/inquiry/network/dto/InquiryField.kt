/*
 * Reads and writes inquiry fields as JSON objects whose "type" string picks a subclass of a sealed
 * hierarchy. createAdapter gives Moshi a factory that answers only for InquiryField itself. Its
 * FieldAdapter peeks ahead for "type" and then passes the object to that subclass's generated
 * adapter, reads datetime and multi_choices by hand, or skips the object as Unknown. Writing
 * dispatches on the subclass and throws on Unknown, so Unknown fields cannot be written back.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * An inquiry field as the server sends it: `{"type": ..., "value": ...}`. The subtype is chosen by
 * "type"; an unknown type reads as [Unknown].
 */
sealed class InquiryField {
  abstract val type: String

  @JsonClass(generateAdapter = true)
  data class StringField(val value: String?, override val type: String = "string") : InquiryField()

  @JsonClass(generateAdapter = true)
  data class IntegerField(val value: Int?, override val type: String = "integer") : InquiryField()

  @JsonClass(generateAdapter = true)
  data class FloatField(val value: Float?, override val type: String = "float") : InquiryField()

  @JsonClass(generateAdapter = true)
  data class BooleanField(val value: Boolean?, override val type: String = "boolean") : InquiryField()

  @JsonClass(generateAdapter = true)
  data class DateField(val value: String?, override val type: String = "date") : InquiryField()

  @JsonClass(generateAdapter = true)
  data class ChoicesField(val value: String?, override val type: String = "choices") : InquiryField()

  data class DatetimeField(val value: String?, override val type: String = "datetime") : InquiryField()

  data class MultiChoicesField(val value: List<String>?, override val type: String = "multi_choices") :
    InquiryField()

  object Unknown : InquiryField() {
    override val type: String = "unknown"
  }

  companion object {
    /** The Moshi factory that reads and writes InquiryField by its "type". */
    fun createAdapter(): JsonAdapter.Factory = Factory

    private object Factory : JsonAdapter.Factory {
      override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null for any other type, or for an InquiryField with qualifier annotations,
        // lets Moshi fall through to its other factories.
        if (type != InquiryField::class.java || annotations.isNotEmpty()) return null
        return FieldAdapter(moshi).nullSafe()
      }
    }

    private class FieldAdapter(private val moshi: Moshi) : JsonAdapter<InquiryField>() {
      override fun fromJson(reader: JsonReader): InquiryField? {
        // peekJson reads ahead on a copy, so this scan consumes nothing and reader still sits at
        // the object's start for the adapter chosen below.
        val type = reader.peekJson().use { peek ->
          var found: String? = null
          peek.beginObject()
          while (peek.hasNext()) {
            // A non-string "type", e.g. {"type": 3}, leaves found null and the field reads as
            // Unknown; when several string "type" keys appear, the last one wins.
            if (peek.nextName() == "type" && peek.peek() == JsonReader.Token.STRING) found = peek.nextString()
            else peek.skipValue()
          }
          found
        }
        return when (type) {
          "string" -> moshi.adapter(StringField::class.java).fromJson(reader)
          "integer" -> moshi.adapter(IntegerField::class.java).fromJson(reader)
          "float" -> moshi.adapter(FloatField::class.java).fromJson(reader)
          "boolean" -> moshi.adapter(BooleanField::class.java).fromJson(reader)
          "date" -> moshi.adapter(DateField::class.java).fromJson(reader)
          "choices" -> moshi.adapter(ChoicesField::class.java).fromJson(reader)
          "datetime", "multi_choices" -> readUntyped(reader, type)
          else -> {
            // The object must still be consumed so that the reader stands after it for the
            // enclosing array or object.
            reader.skipValue()
            Unknown
          }
        }
      }

      private fun readUntyped(reader: JsonReader, type: String): InquiryField {
        var value: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
          // readJsonValue returns arrays as List and numbers as Double, so a value of the wrong
          // shape casts to null below and numbers are stringified; e.g. ["a", 1] becomes ["a",
          // "1.0"].
          if (reader.nextName() == "value") value = reader.readJsonValue() else reader.skipValue()
        }
        reader.endObject()
        return if (type == "datetime") DatetimeField(value as? String)
        else MultiChoicesField((value as? List<*>)?.map { it.toString() })
      }

      override fun toJson(writer: JsonWriter, value: InquiryField?) {
        when (value) {
          null -> writer.nullValue()
          is StringField -> moshi.adapter(StringField::class.java).toJson(writer, value)
          is IntegerField -> moshi.adapter(IntegerField::class.java).toJson(writer, value)
          is FloatField -> moshi.adapter(FloatField::class.java).toJson(writer, value)
          is BooleanField -> moshi.adapter(BooleanField::class.java).toJson(writer, value)
          is DateField -> moshi.adapter(DateField::class.java).toJson(writer, value)
          is ChoicesField -> moshi.adapter(ChoicesField::class.java).toJson(writer, value)
          is DatetimeField -> writer.beginObject().name("type").value(value.type).name("value").value(value.value).endObject()
          is MultiChoicesField -> {
            writer.beginObject().name("type").value(value.type).name("value").beginArray()
            // A null list is written as [], which reads back as an empty list, not as null.
            value.value?.forEach { writer.value(it) }
            writer.endArray().endObject()
          }
          // error throws IllegalStateException, so writing any structure that holds Unknown fails
          // as a whole.
          Unknown -> error("Attempted to write field with type `Unknown`.")
        }
      }
    }
  }
}
