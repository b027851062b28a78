/*
 * Reads and writes BulletLayoutResponse with Moshi, handing each of its four keys to an adapter
 * that Moshi supplies for that property's type. All four properties are optional. Reading fills
 * nullable locals and builds the response from whatever appeared. Writing emits the four names in
 * a fixed order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BulletLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BulletLayoutResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("badge", "icon", "styledIcon", "text")

    private val badgeAdapter: JsonAdapter<BadgeLayoutResponse> = moshi.adapter(BadgeLayoutResponse::class.java, emptySet(), "badge")

    private val iconAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")

    private val styledIconAdapter: JsonAdapter<IconWithStyleLayoutResponse> = moshi.adapter(IconWithStyleLayoutResponse::class.java, emptySet(), "styledIcon")

    /**
     * Types.newParameterizedType builds the full element type, so Moshi resolves an adapter for
     * List<TextLayoutResponse> rather than a raw List.
     */
    private val textAdapter: JsonAdapter<List<TextLayoutResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, TextLayoutResponse::class.java), emptySet(), "text")

    override fun fromJson(reader: JsonReader): BulletLayoutResponse? {
        var badge: BadgeLayoutResponse? = null
        var icon: String? = null
        var styledIcon: IconWithStyleLayoutResponse? = null
        var text: List<TextLayoutResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the order of names in options: badge 0, icon 1, styledIcon 2, text
            // 3. A result of -1 skips any other key along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> badge = badgeAdapter.fromJson(reader)
                1 -> icon = iconAdapter.fromJson(reader)
                2 -> styledIcon = styledIconAdapter.fromJson(reader)
                3 -> text = textAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BulletLayoutResponse(
            badge = badge,
            icon = icon,
            styledIcon = styledIcon,
            text = text
        )
    }

    override fun toJson(writer: JsonWriter, value: BulletLayoutResponse?) {
        // Writing a null response is refused; callers that need nulls must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badge")
        badgeAdapter.toJson(writer, value.badge)
        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)
        writer.name("styledIcon")
        styledIconAdapter.toJson(writer, value.styledIcon)
        writer.name("text")
        textAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    /**
     * The capacity 42 matches the text length: 21 for the prefix and opening parenthesis, 20 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString() =
        buildString(42) { append("GeneratedJsonAdapter(BulletLayoutResponse)") }
}
