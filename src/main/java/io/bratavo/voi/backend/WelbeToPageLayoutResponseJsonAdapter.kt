/*
 * Converts WelbeToPageLayoutResponse to and from JSON by handing each nested object to the adapter
 * Moshi supplies for its type; these adapters are fetched once, when this adapter is built.
 * fromJson collects fields in any order and skips unknown keys. It builds the result only after
 * endObject, and it throws if header or product is null or absent. toJson writes the three names
 * in a fixed order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class WelbeToPageLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelbeToPageLayoutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("header",
            "product",
            "availableProductsLink")

    private val headerAdapter: JsonAdapter<WelbeToHeaderLayoutResponse> =
            moshi.adapter(WelbeToHeaderLayoutResponse::class.java, emptySet(), "header")

    private val productAdapter: JsonAdapter<WelbeToProductLayoutResponse> =
            moshi.adapter(WelbeToProductLayoutResponse::class.java, emptySet(), "product")

    /**
     * Declared nullable so that a null availableProductsLink is accepted; its result is stored
     * without a null check.
     */
    private val availableProductsLinkAdapter: JsonAdapter<WelbeToAvailableProductsLinkLayoutResponse?> =
            moshi.adapter(WelbeToAvailableProductsLinkLayoutResponse::class.java, emptySet(), "availableProductsLink")

    override fun fromJson(reader: JsonReader): WelbeToPageLayoutResponse {
        var header: WelbeToHeaderLayoutResponse? = null
        var product: WelbeToProductLayoutResponse? = null
        var availableProductsLink: WelbeToAvailableProductsLinkLayoutResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = headerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_", "header", reader)
                1 -> product = productAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                // Whether the value is JSON null or the key is absent, availableProductsLink ends
                // up null, so the two cases cannot be told apart after parsing.
                2 -> availableProductsLink = availableProductsLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WelbeToPageLayoutResponse(
                header = header ?: throw Util.missingProperty("header_", "header", reader),
                product = product ?: throw Util.missingProperty("product", "product", reader),
                availableProductsLink = availableProductsLink
                )
    }

    override fun toJson(writer: JsonWriter, value: WelbeToPageLayoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        headerAdapter.toJson(writer, value.header)
        writer.name("product")
        productAdapter.toJson(writer, value.product)
        writer.name("availableProductsLink")
        // A null link is still passed to its adapter after the name has been written. How it
        // appears in the output therefore depends on that adapter and on the writer's
        // serializeNulls setting.
        availableProductsLinkAdapter.toJson(writer, value.availableProductsLink)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"WelbeToPageLayoutResponse"})"
}
