/*
 * Maps WelbeToPageLayoutV2Response to and from a JSON object. Four delegate adapters, each
 * obtained from Moshi in the constructor, parse or write one field each. The stacks field goes
 * through a list adapter over WelbeToStackLayoutResponse. fromJson loops over names until the
 * object ends, then requires header and stacks and passes the two optional fields through
 * unchanged. toJson writes the four names in the same order as the options table.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class WelbeToPageLayoutV2ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelbeToPageLayoutV2Response>() {
    /**
     * The index order here drives the branches in fromJson: 0 header, 1 stacks, 2
     * availableProducts, 3 availableProductsLink.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header",
            "stacks",
            "availableProducts",
            "availableProductsLink")

    private val headerAdapter: JsonAdapter<WelbeToHeaderLayoutResponse> =
            moshi.adapter(WelbeToHeaderLayoutResponse::class.java, emptySet(), "header")

    /**
     * Built as a parameterized List of WelbeToStackLayoutResponse; an empty array decodes to an
     * empty list and passes the null check below.
     */
    private val stacksAdapter: JsonAdapter<List<WelbeToStackLayoutResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            WelbeToStackLayoutResponse::class.java), emptySet(), "stacks")

    private val availableProductsAdapter: JsonAdapter<AvailablePassCategoryLayoutResponse?> =
            moshi.adapter(AvailablePassCategoryLayoutResponse::class.java, emptySet(),
            "availableProducts")

    private val availableProductsLinkAdapter: JsonAdapter<WelbeToAvailableProductsLinkLayoutResponse?> =
            moshi.adapter(WelbeToAvailableProductsLinkLayoutResponse::class.java, emptySet(),
            "availableProductsLink")

    override fun fromJson(reader: JsonReader): WelbeToPageLayoutV2Response {
        var header: WelbeToHeaderLayoutResponse? = null
        var stacks: List<WelbeToStackLayoutResponse>? = null
        var availableProducts: AvailablePassCategoryLayoutResponse? = null
        var availableProductsLink: WelbeToAvailableProductsLinkLayoutResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = headerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_", "header", reader)
                // A JSON null for stacks throws at once, whereas a missing key reaches
                // missingProperty below. For example, an object with a header but no stacks key
                // fails only after endObject.
                1 -> stacks = stacksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stacks", "stacks", reader)
                // The optional fields store whatever their adapters return, including null, and a
                // repeated key overwrites the earlier value.
                2 -> availableProducts = availableProductsAdapter.fromJson(reader)
                3 -> availableProductsLink = availableProductsLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WelbeToPageLayoutV2Response(
                header = header ?: throw Util.missingProperty("header_", "header", reader),
                stacks = stacks ?: throw Util.missingProperty("stacks", "stacks", reader),
                availableProducts = availableProducts,
                availableProductsLink = availableProductsLink
                )
    }

    override fun toJson(writer: JsonWriter, value: WelbeToPageLayoutV2Response?) {
        if (value == null) {
            // A null top-level value is rejected here, so callers that need to write null must
            // wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        headerAdapter.toJson(writer, value.header)
        writer.name("stacks")
        stacksAdapter.toJson(writer, value.stacks)
        writer.name("availableProducts")
        availableProductsAdapter.toJson(writer, value.availableProducts)
        writer.name("availableProductsLink")
        availableProductsLinkAdapter.toJson(writer, value.availableProductsLink)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"WelbeToPageLayoutV2Response"})"
}
