/*
 * Reads and writes the Meta object as JSON with one field, transitionParams, and hands that
 * field's body to the adapter Moshi supplies for TransitionParams. Reading walks the object's
 * names, keeps the last transitionParams it sees and skips any other name; writing always emits
 * just that one field.
 */
package com.jalrador.sdk2.inquiry.ui.network


import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class OneTimeLinkCodeForPersonasRequest_MetaJsonAdapter(moshi: Moshi) :
    JsonAdapter<OneTimeLinkCodeForPersonasRequest.Meta>() {
    /**
     * selectName returns 0 for transitionParams because it sits at index 0 here, and the when
     * branch relies on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transitionParams")

    private val transitionParamsAdapter: JsonAdapter<OneTimeLinkCodeForPersonasRequest.TransitionParams> =
        moshi.adapter<OneTimeLinkCodeForPersonasRequest.TransitionParams>(
            OneTimeLinkCodeForPersonasRequest.TransitionParams::class.java,
            emptySet(),
            "transitionParams"
        )

    override fun fromJson(reader: JsonReader): OneTimeLinkCodeForPersonasRequest.Meta {
        var transitionParams: OneTimeLinkCodeForPersonasRequest.TransitionParams? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next hasNext call would land on it
                    // instead of the following name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here at once, while an absent key is
                    // caught only after the loop.
                    transitionParams = transitionParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "transitionParams", "transitionParams", reader
                    )
                }
            }
        }
        reader.endObject()
        // If the key never appeared, as in {} or {"other":1}, missingProperty is thrown once the
        // whole object has been consumed.
        return OneTimeLinkCodeForPersonasRequest.Meta(
            transitionParams = transitionParams ?: throw Util.missingProperty(
                "transitionParams", "transitionParams", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: OneTimeLinkCodeForPersonasRequest.Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transitionParams")
        this.transitionParamsAdapter.toJson(writer, value_.transitionParams)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OneTimeLinkCodeForPersonasRequest.Meta)"
}
