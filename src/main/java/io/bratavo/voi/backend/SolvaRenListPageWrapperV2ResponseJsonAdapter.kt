/*
 * Converts a JSON object whose single required key, "data", holds a
 * SolvaRenListPageLayoutV2Response, to and from SolvaRenListPageWrapperV2Response. One adapter for
 * the V2 layout, resolved in the constructor, does all the nested reading and writing. fromJson
 * rejects a null or missing "data" and ignores other keys. toJson writes only the "data" key.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
internal class SolvaRenListPageWrapperV2ResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SolvaRenListPageWrapperV2Response>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val layoutV2Adapter: JsonAdapter<SolvaRenListPageLayoutV2Response> =
        moshi.adapter(
            SolvaRenListPageLayoutV2Response::class.java,
            emptySet(),
            "data"
        )

    override fun fromJson(reader: JsonReader): SolvaRenListPageWrapperV2Response {
        var layoutV2: SolvaRenListPageLayoutV2Response? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The only listed key is "data" at index 0; any other key gives -1.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The V2 layout adapter reads the entire nested object, including its optional
                    // sections.
                    layoutV2 = this.layoutV2Adapter.fromJson(reader)
                    if (layoutV2 == null) {
                        // An explicit null under "data" is rejected before the closing brace is
                        // read.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
            }
        }
        reader.endObject()
        // This throws when the object lacked "data" altogether, e.g. {"other":true}.
        return SolvaRenListPageWrapperV2Response(
                layoutV2 ?: throw Util.missingProperty("data_", "data",
                        reader))
    }

    override fun toJson(writer: JsonWriter, value: SolvaRenListPageWrapperV2Response?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // value.data is non-null by its declared type.
        this.layoutV2Adapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(54) { append("GeneratedJsonAdapter(SolvaRenListPageWrapperV2Response)") }
}
