/*
 * Reads and writes AnalyticsEventResponse as a JSON object through Moshi. fromJson walks the
 * object's keys and collects each value into a local variable. It builds the data class only after
 * the object is closed. toJson writes both keys in a fixed order. The adapters for each field are
 * fetched from the supplied Moshi once, when this adapter is built.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AnalyticsEventResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnalyticsEventResponse>() {
    /**
     * Key order here fixes the indices selectName returns: 0 for "name", 1 for "payload".
     */
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("name",
            "payload")

    @JvmField
    public val nameAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
        emptySet(), "name")

    @JvmField
    public val payloadAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, kotlin.String::class.java, kotlin.String::class.java), emptySet(), "payload")

    public override fun fromJson(reader: JsonReader): AnalyticsEventResponse {
        var name0: String? = null
        var payload1: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for name fails at once; if the key repeats, the last value
                // wins.
                0 -> name0 = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                1 -> payload1 = payloadAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must run before skipValue because selectName left the unmatched
                    // name unread.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name key never seen fails here, after the whole object is consumed; an absent payload
        // stays null.
        return AnalyticsEventResponse(name0 ?: throw Util.missingProperty("name", "name", reader),
                payload1)
    }

    public override fun toJson(writer: JsonWriter, value: AnalyticsEventResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("payload")
        payloadAdapter.toJson(writer, value.payload)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(AnalyticsEventResponse)"
}
