/*
 * Converts PhoneNumberSna.Attributes to and from JSON, reading an optional checkUrl string and an
 * integer timeoutSeconds. Only timeoutSeconds is tracked in mask0. Whether its key appeared
 * decides between the primary constructor and a cached reflective defaults constructor that lets
 * the class supply its own default.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PhoneNumberSna_AttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhoneNumberSna.Attributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checkUrl", "timeoutSeconds")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "checkUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "timeoutSeconds")

    @Volatile
    private var constructorRef: Constructor<PhoneNumberSna.Attributes>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PhoneNumberSna.Attributes").append(')')
    }

    override fun fromJson(reader: JsonReader): PhoneNumberSna.Attributes {
        var checkUrl: String? = null
        // Starts at 0 only as a placeholder for the primitive parameter; when the key is absent,
        // the mask makes the constructor ignore it.
        var timeoutSeconds: Int? = 0
        // Bit 1 (0x2) stands for timeoutSeconds, the second constructor parameter; all bits set
        // means nothing has been overridden yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // checkUrl has no mask bit, so a missing key simply passes null.
                    checkUrl = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null is rejected because the field is a non-null Int.
                    timeoutSeconds = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timeoutSeconds", "timeoutSeconds",
                                    reader)
                    // For example, -1 and 0xfffffffd leaves 0xfffffffd, the value the check after
                    // the loop expects when timeoutSeconds was present.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // timeoutSeconds was read, so its default does not need to be applied
        if (mask0 == 0xfffffffd.toInt()) {
            return PhoneNumberSna.Attributes(
                checkUrl = checkUrl,
                timeoutSeconds = timeoutSeconds!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PhoneNumberSna.Attributes> =
                this.constructorRef ?:
            PhoneNumberSna.Attributes::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter types: checkUrl, timeoutSeconds, the mask,
            // and null for the marker parameter.
            return localConstructor.newInstance(checkUrl, timeoutSeconds, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PhoneNumberSna.Attributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkUrl")
        nullableStringAdapter.toJson(writer, value_.checkUrl)
        writer.name("timeoutSeconds")
        intAdapter.toJson(writer, value_.timeoutSeconds)
        writer.endObject()
    }
}
