/*
 * Reads and writes AvailablePassZonePricingLayoutResponse as a JSON object with the keys title and
 * bullets, both required and non-null. fromJson collects values in any key order and skips unknown
 * keys, then constructs the model after the closing brace; toJson writes title, then bullets. The
 * child String and list adapters are resolved from Moshi once, at construction.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AvailablePassZonePricingLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailablePassZonePricingLayoutResponse>() {
    /**
     * selectName returns 0 for title and 1 for bullets, which the when below relies on; keep the
     * two in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "bullets")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    private val bulletLayoutListAdapter: JsonAdapter<List<BulletLayoutResponse>> =
        moshi.adapter<List<BulletLayoutResponse>>(Types.newParameterizedType(List::class.java,
        BulletLayoutResponse::class.java), emptySet(), "bullets")

    override fun fromJson(reader: JsonReader): AvailablePassZonePricingLayoutResponse {
        var title: String? = null
        var bullets: List<BulletLayoutResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                "title", reader)
                // A JSON null for either field throws immediately; a missing key throws only after
                // endObject, through missingProperty.
                1 -> bullets = bulletLayoutListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bullets", "bullets", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AvailablePassZonePricingLayoutResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            bullets = bullets ?: throw Util.missingProperty("bullets", "bullets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvailablePassZonePricingLayoutResponse?) {
        // Nulls are refused; wrap this adapter with nullSafe() to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("bullets")
        bulletLayoutListAdapter.toJson(writer, value_.bullets)
        writer.endObject()
    }

    /**
     * 60 is the label's exact length: 21 + 38 + 1.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(")
        append("AvailablePassZonePricingLayoutResponse")
        append(')')
    }
}
