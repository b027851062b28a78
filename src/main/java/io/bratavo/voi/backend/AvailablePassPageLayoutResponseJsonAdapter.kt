/*
 * Reads and writes AvailablePassPageLayoutResponse, the root of the pass page layout, as a JSON
 * object. The child adapters come from the supplied Moshi when this adapter is built. Pricing and
 * each category are delegated to the adapters Moshi returns for those types, so a full page is
 * decoded by nesting those adapters inside this one. Required keys are checked for null as they
 * are read and for absence once the object ends. Unknown keys are skipped.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AvailablePassPageLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailablePassPageLayoutResponse>() {
    /**
     * The order of these names defines the indices 0 to 3 matched by the when in fromJson; the two
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "orientation",
        "title",
        "pricing",
        "categories"
    )

    private val orientationAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "orientation"
    )

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val pricingAdapter: JsonAdapter<AvailablePassPricingLayoutResponse> =
        moshi.adapter(AvailablePassPricingLayoutResponse::class.java, emptySet(), "pricing")

    /**
     * Each element of the list is converted by whatever adapter this Moshi instance provides for
     * AvailablePassCategoryLayoutResponse.
     */
    private val categoriesAdapter: JsonAdapter<List<AvailablePassCategoryLayoutResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AvailablePassCategoryLayoutResponse::class.java), emptySet(), "categories")

    /**
     * 21 prefix characters, 31 for the type name and 1 for the parenthesis give a capacity of
     * exactly 53.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AvailablePassPageLayoutResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailablePassPageLayoutResponse {
        // null here stands for a key not yet seen; a repeated key simply replaces the earlier
        // value.
        var orientation: String? = null
        var title: String? = null
        var pricing: AvailablePassPricingLayoutResponse? = null
        var categories: List<AvailablePassCategoryLayoutResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // orientation has no null check, so an explicit JSON null is accepted and stored.
                0 -> orientation = orientationAdapter.fromJson(reader)
                1 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> pricing =
                    pricingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pricing", "pricing", reader)
                3 -> categories =
                    categoriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value keeps the reader positioned at the next
                    // key for hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing title, pricing or categories key throws here, so a page without any of them is
        // never built.
        return AvailablePassPageLayoutResponse(
            orientation = orientation,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            pricing = pricing ?: throw Util.missingProperty("pricing", "pricing", reader),
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AvailablePassPageLayoutResponse?) {
        // A null page is rejected; the nullSafe wrapper named in the message is what turns null
        // into a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orientation")
        orientationAdapter.toJson(writer, value.orientation)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("pricing")
        pricingAdapter.toJson(writer, value.pricing)
        writer.name("categories")
        categoriesAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
}
