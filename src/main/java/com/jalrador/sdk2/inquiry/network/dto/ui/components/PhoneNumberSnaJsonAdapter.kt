/*
 * Converts PhoneNumberSna to and from JSON, with a required name string and an optional nested
 * attributes object. Conversion of that object is handed to the adapter Moshi supplies for
 * PhoneNumberSna.Attributes. Since neither constructor parameter has a default handled here, no
 * mask or reflective constructor is needed and the primary constructor is always used.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneNumberSnaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhoneNumberSna>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableAttributesAdapter: JsonAdapter<PhoneNumberSna.Attributes?> =
        moshi.adapter(PhoneNumberSna.Attributes::class.java, emptySet(), "attributes")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PhoneNumberSna").append(')')
    }

    override fun fromJson(reader: JsonReader): PhoneNumberSna {
        var name: String? = null
        var attributes: PhoneNumberSna.Attributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Rejects an explicit JSON null for name; an absent name is caught after the loop.
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                // An absent key and a JSON null both leave attributes null.
                1 -> attributes = nullableAttributesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PhoneNumberSna(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            attributes = attributes
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhoneNumberSna?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("attributes")
        // A null attributes is passed to the nullable adapter rather than skipped here.
        nullableAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
