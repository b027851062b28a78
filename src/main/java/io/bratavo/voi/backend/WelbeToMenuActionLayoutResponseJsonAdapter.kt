/*
 * Converts WelbeToMenuActionLayoutResponse to and from a JSON object with Moshi, one field at a
 * time. Reading walks the object's names once and matches each against the options table by index.
 * Each value is then parsed with one of three delegate adapters, all taken from the Moshi instance
 * when this adapter is built. Required fields are checked twice: once for an explicit null while
 * reading, and once for absence after the object ends. Writing emits all six names in declaration
 * order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class WelbeToMenuActionLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelbeToMenuActionLayoutResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "type",
            "title",
            "subTitle",
            "icon",
            "disabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * Uses the boxed Boolean type so that a JSON null gives a null disabled instead of a primitive
     * that cannot hold it.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "disabled")

    override fun fromJson(reader: JsonReader): WelbeToMenuActionLayoutResponse {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var subTitle: String? = null
        var icon: String? = null
        var disabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                // An explicit null for type throws here, while a missing type key is caught only
                // after endObject. If a key repeats, the last value wins because the var is simply
                // reassigned.
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> subTitle = nullableStringAdapter.fromJson(reader)
                4 -> icon = nullableStringAdapter.fromJson(reader)
                5 -> disabled = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // For example, an extra key such as "extra":[1] is stepped over whole, which
                    // leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WelbeToMenuActionLayoutResponse(
                id = id,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                subTitle = subTitle,
                icon = icon,
                disabled = disabled
                )
    }

    override fun toJson(writer: JsonWriter, value: WelbeToMenuActionLayoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value.subTitle)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("disabled")
        booleanAdapter.toJson(writer, value.disabled)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"WelbeToMenuActionLayoutResponse"})"
}
