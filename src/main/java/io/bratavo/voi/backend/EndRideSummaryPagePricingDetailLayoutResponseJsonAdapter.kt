/*
 * Converts EndRideSummaryPagePricingDetailLayoutResponse to and from JSON. fromJson matches each
 * name against four options, routes the three string fields through one shared string adapter and
 * the badge list through a list adapter, and skips unknown keys. No field is required, so a
 * missing key or an explicit null just leaves that value null. toJson always writes all four
 * names, whatever their values.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EndRideSummaryPagePricingDetailLayoutResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EndRideSummaryPagePricingDetailLayoutResponse>() {
    /**
     * Index order here fixes the branch numbers 0 to 3 in fromJson; reordering one without the
     * other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "paymentMethodIcon",
        "price",
        "priceBadges",
        "strikethroughPrice"
    )
    /**
     * One adapter serves paymentMethodIcon, price and strikethroughPrice, since all three are
     * nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paymentMethodIcon")
    /**
     * Builds the List<BadgeLayoutResponse> type at runtime so Moshi can find an adapter for the
     * element type.
     */
    private val priceBadgesAdapter: JsonAdapter<List<BadgeLayoutResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, BadgeLayoutResponse::class.java
            ), emptySet(), "priceBadges"
        )

    override fun fromJson(reader: JsonReader): EndRideSummaryPagePricingDetailLayoutResponse {
        reader.beginObject()
        var mPaymentMethodIcon: String? = null
        var mPrice: String? = null
        var mPriceBadges: List<BadgeLayoutResponse>? = null
        var mStrikethroughPrice: String? = null
        // A repeated key overwrites the earlier value, so the last one read wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mPaymentMethodIcon = stringAdapter.fromJson(reader)
                1 -> mPrice = stringAdapter.fromJson(reader)
                2 -> mPriceBadges = priceBadgesAdapter.fromJson(reader)
                3 -> mStrikethroughPrice = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built even from an empty object, for example {} gives an instance whose four fields are
        // all null.
        return EndRideSummaryPagePricingDetailLayoutResponse(
            mPaymentMethodIcon,
            mPrice,
            mPriceBadges,
            mStrikethroughPrice
        )
    }

    override fun toJson(writer: JsonWriter, value_: EndRideSummaryPagePricingDetailLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in declaration order and each one is emitted, including those whose
        // value is null.
        writer.beginObject()
        writer.name("paymentMethodIcon")
        stringAdapter.toJson(writer, value_.paymentMethodIcon)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("priceBadges")
        priceBadgesAdapter.toJson(writer, value_.priceBadges)
        writer.name("strikethroughPrice")
        stringAdapter.toJson(writer, value_.strikethroughPrice)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EndRideSummaryPagePricingDetailLayoutResponse)"
    }
}
