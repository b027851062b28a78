/*
 * Converts between JSON objects with the keys "title" and "bullets" and
 * SolvaRenDetailSpecificationsLayoutResponse, and both keys are required. The constructor builds
 * the options table and both field adapters once from the Moshi instance. fromJson matches each
 * key against the options and passes the value to that key's adapter. It rejects explicit nulls as
 * it reads, and rejects absent keys only after the whole object is read. toJson writes the two
 * keys in a fixed order through the same adapters.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
internal class SolvaRenDetailSpecificationsLayoutResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SolvaRenDetailSpecificationsLayoutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "bullets")
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )
    private val bulletsAdapter: JsonAdapter<List<BulletLayoutResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BulletLayoutResponse::class.java),
            emptySet(), "bullets")

    override fun fromJson(reader: JsonReader): SolvaRenDetailSpecificationsLayoutResponse {
        var title: String? = null
        var bullets: List<BulletLayoutResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for title, 1 for bullets), or -1
            // for any other key. If a key repeats, its later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key's name and value are both skipped, so the reader stays lined
                    // up on the next key. For example, {"x":[1],"title":"A",...} still reads
                    // title.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = this.titleAdapter.fromJson(reader)
                    if (title == null) {
                        // An explicit JSON null fails at once, before the rest of the object is
                        // read.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    bullets = this.bulletsAdapter.fromJson(reader)
                    if (bullets == null) {
                        throw Util.unexpectedNull("bullets", "bullets", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null, so the missingProperty throw
        // fires here. For example, {"title":"A"} fails on bullets.
        return SolvaRenDetailSpecificationsLayoutResponse(
                title ?: throw Util.missingProperty("title", "title", reader),
                bullets ?: throw Util.missingProperty("bullets", "bullets",
                        reader))
    }

    override fun toJson(writer: JsonWriter, value: SolvaRenDetailSpecificationsLayoutResponse?) {
        if (value == null) {
            // A null value is refused outright; this adapter writes only non-null instances.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.titleAdapter.toJson(writer, value.title)
        writer.name("bullets")
        this.bulletsAdapter.toJson(writer, value.bullets)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(63) { append("GeneratedJsonAdapter(SolvaRenDetailSpecificationsLayoutResponse)") }
}
