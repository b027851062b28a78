/*
 * Converts AvailablePassPricingLayoutResponse to and from a JSON object with three required keys.
 * The constructor resolves one child adapter per key from the given Moshi instance. fromJson
 * gathers values in any order, rejects nulls as they arrive and rejects missing keys after
 * endObject. toJson writes title, description and zonePricing in that order. zonePricing is handed
 * to the Moshi adapter for its own type.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AvailablePassPricingLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailablePassPricingLayoutResponse>() {
    /**
     * selectName returns 0 for title, 1 for description and 2 for zonePricing, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "description",
        "zonePricing"
    )

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val descriptionAdapter: JsonAdapter<List<TextLayoutResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            TextLayoutResponse::class.java), emptySet(), "description")

    private val zonePricingAdapter: JsonAdapter<AvailablePassZonePricingLayoutResponse> =
        moshi.adapter(AvailablePassZonePricingLayoutResponse::class.java, emptySet(), "zonePricing")

    /**
     * The prefix takes 21 characters, the type name 34 and the parenthesis 1, which gives a
     * capacity of 56.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("AvailablePassPricingLayoutResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailablePassPricingLayoutResponse {
        // All three start null so that, after the loop, a remaining null marks a key that was
        // never present.
        var title: String? = null
        var description: List<TextLayoutResponse>? = null
        var zonePricing: AvailablePassZonePricingLayoutResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // An empty JSON array is a valid description; only a JSON null is refused.
                1 -> description =
                    descriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description",
                        reader)
                2 -> zonePricing =
                    zonePricingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zonePricing", "zonePricing",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the unknown value as well as its key lets objects carry extra keys
                    // without breaking parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property here is required, so any key still unseen fails with
        // Util.missingProperty.
        return AvailablePassPricingLayoutResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            zonePricing = zonePricing ?: throw Util.missingProperty("zonePricing", "zonePricing", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AvailablePassPricingLayoutResponse?) {
        // A null value is refused; callers wanting a JSON null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("description")
        descriptionAdapter.toJson(writer, value.description)
        writer.name("zonePricing")
        zonePricingAdapter.toJson(writer, value.zonePricing)
        writer.endObject()
    }
}
