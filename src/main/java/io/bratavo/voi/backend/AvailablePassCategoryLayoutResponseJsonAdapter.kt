/*
 * Converts between a JSON object and AvailablePassCategoryLayoutResponse with Moshi. The
 * constructor asks the given Moshi instance for one child adapter per property, and fromJson and
 * toJson hand each property's value to those adapters. The nested description texts and product
 * entries are therefore handled by whatever adapters that Moshi has for their types. Reading
 * accepts keys in any order and ignores unknown ones, while writing emits the four keys in a fixed
 * order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AvailablePassCategoryLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailablePassCategoryLayoutResponse>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list without reordering the when branches would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "description", "products", "orientation"
    )

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    private val descriptionAdapter: JsonAdapter<List<TextLayoutResponse>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            TextLayoutResponse::class.java),
        emptySet(), "description"
    )

    private val productsAdapter: JsonAdapter<List<AvailablePassProductLayoutResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AvailablePassProductLayoutResponse::class.java), emptySet(), "products")

    private val orientationAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "orientation"
    )

    /**
     * The capacity fits the result exactly: 21 characters for the prefix, 35 for the type name and
     * 1 for the closing parenthesis give 57.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("AvailablePassCategoryLayoutResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailablePassCategoryLayoutResponse {
        // Each property starts as null so that null after the loop means the key never appeared;
        // if a key appears twice, the later value overwrites the earlier one.
        var categoryName: String? = null
        var descriptionTexts: List<TextLayoutResponse>? = null
        var products: List<AvailablePassProductLayoutResponse>? = null
        var orientation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required property fails at once through Util.unexpectedNull
                // rather than being stored, so null keeps meaning absent.
                0 -> categoryName =
                    nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> descriptionTexts =
                    descriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                2 -> products =
                    productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                // orientation is optional: an explicit null and a missing key both leave it null
                // without an error.
                3 -> orientation = orientationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The key and its value must both be consumed, otherwise the next selectName
                    // would start in the middle of the skipped entry.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared are reported here through Util.missingProperty, only
        // after the whole object has been consumed.
        return AvailablePassCategoryLayoutResponse(
            name = categoryName ?: throw Util.missingProperty("name", "name", reader),
            description = descriptionTexts ?: throw Util.missingProperty("description", "description",
                reader),
            products = products ?: throw Util.missingProperty("products", "products", reader),
            orientation = orientation
        )
    }

    override fun toJson(writer: JsonWriter, value: AvailablePassCategoryLayoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("description")
        descriptionAdapter.toJson(writer, value.description)
        writer.name("products")
        productsAdapter.toJson(writer, value.products)
        // orientation goes through its adapter even when null; whether the name and the null reach
        // the output depends on the writer's serializeNulls setting.
        writer.name("orientation")
        orientationAdapter.toJson(writer, value.orientation)
        writer.endObject()
    }
}
