/*
 * Converts the detail footer to and from a JSON object with two required keys, title and bullets.
 * A String adapter and a List<BulletLayoutResponse> adapter are taken from Moshi at construction.
 * fromJson collects both values while skipping unknown keys and checks that both are present after
 * the object ends. toJson writes title, then bullets.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SolvaRenDetailFooterLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SolvaRenDetailFooterLayoutResponse>() {
    private val options = JsonReader.Options.of("title", "bullets")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * Types.newParameterizedType builds the List<BulletLayoutResponse> type at runtime so Moshi
     * can pick an adapter that knows the element type; List::class.java alone carries no element
     * type.
     */
    private val bulletsAdapter = moshi.adapter<List<BulletLayoutResponse>>(
        Types.newParameterizedType(
            List::class.java,
            BulletLayoutResponse::class.java
        ), emptySet(), "bullets"
    )

    override fun fromJson(reader: JsonReader): SolvaRenDetailFooterLayoutResponse {
        var title: String? = null
        var bullets: List<BulletLayoutResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // An empty array is accepted as an empty list. Only a JSON null or an absent key
                // is rejected.
                1 -> bullets = bulletsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bullets", "bullets", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"bullets":[]} leaves title null, so construction throws missingProperty for
        // title.
        return SolvaRenDetailFooterLayoutResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            bullets = bullets ?: throw Util.missingProperty("bullets", "bullets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SolvaRenDetailFooterLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("bullets")
        bulletsAdapter.toJson(writer, value_.bullets)
        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("SolvaRenDetailFooterLayoutResponse").append(')')
    }
}
