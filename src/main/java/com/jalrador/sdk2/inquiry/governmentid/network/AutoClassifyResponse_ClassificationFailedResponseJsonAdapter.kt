/*
 * Moshi JSON adapter for ClassificationFailedResponse, whose single required field
 * idClassesByCountries is read and written through a nested list adapter obtained from Moshi.
 * fromJson scans the object's names and skips unknown ones. It fails if the field is null or
 * absent. toJson writes that one field and rejects a null value.
 */
package com.jalrador.sdk2.inquiry.governmentid.network

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.governmentid.network.AutoClassifyResponse.ClassificationFailedResponse
import com.jalrador.sdk2.inquiry.governmentid.network.AutoClassifyResponse.IdClassesForCountry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class AutoClassifyResponse_ClassificationFailedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClassificationFailedResponse>() {
    /**
     * selectName returns 0 for this only known name and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "idClassesByCountries"
    )

    private val listOfIdClassesForCountryAdapter: JsonAdapter<List<IdClassesForCountry>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IdClassesForCountry::class.java),
            emptySet(), "idClassesByCountries")

    override fun fromJson(reader: JsonReader): ClassificationFailedResponse {
        var idClassesByCountries: List<IdClassesForCountry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the list throws at once rather than leaving the variable null;
                // if the name repeats, the last value read wins.
                0 -> idClassesByCountries =
                        listOfIdClassesForCountryAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("idClassesByCountries",
                                "idClassesByCountries", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Still null here only if the name never appeared, which is reported as a missing
        // property.
        return ClassificationFailedResponse(
            idClassesByCountries = idClassesByCountries ?: throw
                    Util.missingProperty("idClassesByCountries", "idClassesByCountries", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClassificationFailedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idClassesByCountries")
        listOfIdClassesForCountryAdapter.toJson(writer, value_.idClassesByCountries)
        writer.endObject()
    }

    /**
     * The capacity of 71 equals the length of the appended text, 21 plus 21 plus 28 plus 1
     * characters.
     */
    override fun toString(): String = buildString(71) {
        append("GeneratedJsonAdapter(AutoClassifyResponse.ClassificationFailedResponse)")
    }
}
