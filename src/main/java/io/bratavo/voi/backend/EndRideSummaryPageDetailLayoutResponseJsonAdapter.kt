/*
 * Converts EndRideSummaryPageDetailLayoutResponse to and from JSON, handing each of the six keys
 * to an adapter obtained from Moshi, including the nested pricing, polling and collapsedPricing
 * objects. Every field is optional, so fromJson has no required-field checks. An empty object {}
 * yields a response with all six properties null. toJson writes the keys in the same order as the
 * options table.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class EndRideSummaryPageDetailLayoutResponseJsonAdapter internal
constructor(
    moshi: Moshi,
) : JsonAdapter<EndRideSummaryPageDetailLayoutResponse>() {
    // Position defines the selectName index, from bullets at 0 through collapsedPricing at 5,
    // matching the when cases below.
    private val options: JsonReader.Options =
        JsonReader.Options.of("bullets", "disclaimer", "image", "pricing", "polling",
            "collapsedPricing")
    private val bulletsAdapter: JsonAdapter<List<BulletLayoutResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BulletLayoutResponse::class.java), emptySet(),
            "bullets")
    private val disclaimerAdapter: JsonAdapter<List<TextLayoutResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TextLayoutResponse::class.java), emptySet(),
            "disclaimer")
    private val imageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image")
    // The name price is the Kotlin property and is used in error messages, while the JSON key is
    // pricing.
    private val pricingAdapter: JsonAdapter<EndRideSummaryPagePricingDetailLayoutResponse?> =
        moshi.adapter(EndRideSummaryPagePricingDetailLayoutResponse::class.java, emptySet(),
            "price")
    private val pollingAdapter: JsonAdapter<EndRideSummaryPagePollingResponse?> =
        moshi.adapter(EndRideSummaryPagePollingResponse::class.java, emptySet(), "polling")
    private val collapsedPricingAdapter: JsonAdapter<EndRideSummaryPageCollapsedPricingLayoutResponse?> =
        moshi.adapter(EndRideSummaryPageCollapsedPricingLayoutResponse::class.java, emptySet(),
            "collapsedPricing")

    override fun fromJson(reader: JsonReader): EndRideSummaryPageDetailLayoutResponse {
        reader.beginObject()
        var bullets: List<BulletLayoutResponse>? = null
        var disclaimer: List<TextLayoutResponse>? = null
        var image: String? = null
        var pricing: EndRideSummaryPagePricingDetailLayoutResponse? = null
        var polling: EndRideSummaryPagePollingResponse? = null
        var collapsedPricing: EndRideSummaryPageCollapsedPricingLayoutResponse? = null
        while (reader.hasNext()) {
            // Keys outside options return -1 and are skipped together with their values, so nested
            // structures under unknown keys are consumed whole.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> bullets = bulletsAdapter.fromJson(reader)
                1 -> disclaimer = disclaimerAdapter.fromJson(reader)
                2 -> image = imageAdapter.fromJson(reader)
                3 -> pricing = pricingAdapter.fromJson(reader)
                4 -> polling = pollingAdapter.fromJson(reader)
                5 -> collapsedPricing = collapsedPricingAdapter.fromJson(reader)
            }
        }
        // endObject must run before construction so the reader is left past this object for the
        // parent adapter that called it.
        reader.endObject()
        return EndRideSummaryPageDetailLayoutResponse(
            bullets = bullets,
            disclaimer = disclaimer,
            image = image,
            price = pricing,
            polling = polling,
            collapsedPricing = collapsedPricing,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: EndRideSummaryPageDetailLayoutResponse?,
    ) {
        // Rejects a null top-level value. Null fields inside are allowed and go through the
        // nullable per-field adapters, and whether their keys are written depends on the writer's
        // serializeNulls setting.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bullets")
        bulletsAdapter.toJson(writer, value_.bullets)
        writer.name("disclaimer")
        disclaimerAdapter.toJson(writer, value_.disclaimer)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("pricing")
        pricingAdapter.toJson(writer, value_.price)
        writer.name("polling")
        pollingAdapter.toJson(writer, value_.polling)
        writer.name("collapsedPricing")
        collapsedPricingAdapter.toJson(writer, value_.collapsedPricing)
        writer.endObject()
    }

    // Capacity 60 is exactly the label's length: 21 characters of prefix, 38 of class name and 1
    // closing parenthesis.
    override fun toString(): String =
        buildString(60) { append("GeneratedJsonAdapter(EndRideSummaryPageDetailLayoutResponse)") }
}
