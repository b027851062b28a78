/*
 * Reads and writes BrainTreeCardinalConfigurationResponse as a JSON object with the keys
 * cardinal_render_types and cardinal_ui_type. It uses one Moshi adapter for the list of strings
 * and one for the plain string. Its class name follows the naming convention Moshi uses to find
 * the adapter for a type marked with generateAdapter.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BrainTreeCardinalConfigurationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BrainTreeCardinalConfigurationResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cardinal_render_types", "cardinal_ui_type")

    private val cardinalRenderTypesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "cardinalRenderTypes")

    private val  cardinalUiTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardinalUiType")

    override fun fromJson(reader: JsonReader): BrainTreeCardinalConfigurationResponse? {
        var cardinalRenderTypes: List<String>? = null
        var cardinalUiType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any other key, which is
            // then skipped along with its value. A repeated key overwrites the earlier value, and
            // key order in the JSON does not matter.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cardinalRenderTypes = cardinalRenderTypesAdapter.fromJson(reader)
                1 -> cardinalUiType = cardinalUiTypeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No presence checks are made, so a key that never appeared leaves its property null.
        return BrainTreeCardinalConfigurationResponse(cardinalRenderTypes, cardinalUiType)
    }

    override fun toJson(writer: JsonWriter, value: BrainTreeCardinalConfigurationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardinal_render_types")
        cardinalRenderTypesAdapter.toJson(writer, value.cardinalRenderTypes)
        writer.name("cardinal_ui_type")
        cardinalUiTypeAdapter.toJson(writer, value.cardinalUiType)
        writer.endObject()
    }

    override fun toString() =
        buildString(60) { append("GeneratedJsonAdapter(BrainTreeCardinalConfigurationResponse)") }
}
