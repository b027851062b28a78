/*
 * Converts Option to and from JSON by matching keys against a prebuilt options table. fromJson
 * collects fields into locals and records in mask0 which defaultable parameters were seen. It then
 * builds the object through the primary constructor, or through a defaults constructor found by
 * reflection and cached in constructorRef when a default must apply. toJson writes all three keys
 * in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Option>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "value",
        "leadingImageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "leadingImageUrl")

    /**
     * Cached across calls and volatile so other threads see the stored reference; two threads may
     * both look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<Option>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Option").append(')')
    }

    override fun fromJson(reader: JsonReader): Option {
        var text: String? = null
        var value: String? = null
        var leadingImageUrl: String? = null
        // All bits set means no default has been overridden yet; bit 2 (0x4) stands for
        // leadingImageUrl, the third constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values rather than failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once; an absent key fails
                // later as a missing property.
                0 -> text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> value = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                2 -> {
                    leadingImageUrl = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 records that leadingImageUrl was present, even if its value
                    // was null; for example, -1 and 0xfffffffb gives 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // All optional properties were read, so the primary constructor can be used directly
        if (mask0 == 0xfffffffb.toInt()) {
            return Option(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader),
                leadingImageUrl = leadingImageUrl
            )
        } else {
            // Reached when leadingImageUrl was absent: bit 2 is still set, so the constructor
            // applies the declared default instead of the null passed in, and the trailing null
            // fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Option> = this.constructorRef ?:
            Option::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                text ?: throw Util.missingProperty("text", "text", reader),
                value ?: throw Util.missingProperty("value__", "value", reader),
                leadingImageUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Option?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("leadingImageUrl")
        nullableStringAdapter.toJson(writer, value_.leadingImageUrl)
        writer.endObject()
    }
}
