/*
 * Converts PaymentOptionLayoutResponse to and from JSON, reusing adapters obtained once from the
 * Moshi instance passed in. Reading collects each known key into a local and skips unknown keys.
 * It builds the object only after the closing brace and fails if a required string is missing or
 * null. Writing emits all eight keys in a fixed order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentOptionLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOptionLayoutResponse>() {
    /**
     * fromJson's when branches match on this index order: 0 is type and 7 is disabled. Reordering
     * or inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "icon", "iconData", "text", "subText", "disclaimer", "badge", "disabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * This field serves the nullable strings. Required strings use stringAdapter and add their own
     * null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iconData")

    private val badgeAdapter: JsonAdapter<PaymentOptionBadgeLayoutResponse?> = moshi.adapter(PaymentOptionBadgeLayoutResponse::class.java, emptySet(), "badge")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can be held rather than forcing a
     * primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "disabled")

    override fun toString(): String = "GeneratedJsonAdapter(PaymentOptionLayoutResponse)"

    override fun fromJson(reader: JsonReader): PaymentOptionLayoutResponse {
        var type: String? = null
        var icon: String? = null
        var iconData: String? = null
        var text: String? = null
        var subText: String? = null
        var disclaimer: String? = null
        var badge: PaymentOptionBadgeLayoutResponse? = null
        var disabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value. This lets unknown keys pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value. An explicit null for a required
                // field fails at once and names the field.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                2 -> iconData = nullableStringAdapter.fromJson(reader)
                3 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                4 -> subText = nullableStringAdapter.fromJson(reader)
                5 -> disclaimer = nullableStringAdapter.fromJson(reader)
                6 -> badge = badgeAdapter.fromJson(reader)
                7 -> disabled = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required fields that are absent fail only here, after endObject. For example,
        // {"icon":"a","text":"b"} fails on type.
        return PaymentOptionLayoutResponse(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            iconData = iconData,
            text = text ?: throw Util.missingProperty("text", "text", reader),
            subText = subText,
            disclaimer = disclaimer,
            badge = badge,
            disabled = disabled
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentOptionLayoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("iconData")
        // Nullable values go straight to the writer. Whether a null key appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.iconData)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("subText")
        nullableStringAdapter.toJson(writer, value.subText)
        writer.name("disclaimer")
        nullableStringAdapter.toJson(writer, value.disclaimer)
        writer.name("badge")
        badgeAdapter.toJson(writer, value.badge)
        writer.name("disabled")
        nullableBooleanAdapter.toJson(writer, value.disabled)
        writer.endObject()
    }
}
