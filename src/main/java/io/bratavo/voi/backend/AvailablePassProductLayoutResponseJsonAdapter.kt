/*
 * Converts AvailablePassProductLayoutResponse to and from a JSON object through Moshi. fromJson
 * gathers the ten keys into local variables, handing each value to a child adapter resolved once
 * from the shared Moshi instance, and builds the model only after the closing brace so that
 * required fields are checked together; toJson writes the same keys back in a fixed order. Only
 * id, title, price and bullets are required and non-null; the other six may be absent or null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AvailablePassProductLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailablePassProductLayoutResponse>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson use
     * that position as their number; reordering names without renumbering the branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "backgroundColor", "title", "titleStyled", "price", "strikethroughPrice",
            "periodSuffix", "banner", "bullets", "footer")

    /**
     * Shared by id, title and price; when it returns null for a JSON null, fromJson turns that
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::
        class.java, emptySet(), "id")

    /**
     * The same String type, used for the optional backgroundColor, strikethroughPrice and
     * periodSuffix, whose nulls are kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "backgroundColor")

    private val nullableTextLayoutListAdapter: JsonAdapter<List<TextLayoutResponse>?> =
        moshi.adapter<List<TextLayoutResponse>?>(Types.newParameterizedType(MutableList::class.java,
        TextLayoutResponse::class.java), emptySet(), "titleStyled")

    private val nullableBulletLayoutAdapter: JsonAdapter<BulletLayoutResponse?> =
        moshi.adapter<BulletLayoutResponse?>(BulletLayoutResponse::class.java, emptySet(),
        "banner")

    private val bulletLayoutListAdapter: JsonAdapter<List<BulletLayoutResponse>> =
        moshi.adapter<List<BulletLayoutResponse>>(Types.newParameterizedType(List::class.java,
        BulletLayoutResponse::class.java), emptySet(), "bullets")

    override fun fromJson(reader: JsonReader): AvailablePassProductLayoutResponse {
        // Each local stays null until its key is read; a key seen twice keeps the later value, so
        // {"id":"a","id":"b"} yields id "b".
        var id: String? = null
        var backgroundColor: String? = null
        var title: String? = null
        var titleStyled: List<TextLayoutResponse>? = null
        var price: String? = null
        var strikethroughPrice: String? = null
        var periodSuffix: String? = null
        var banner: BulletLayoutResponse? = null
        var bullets: List<BulletLayoutResponse>? = null
        var footer: BulletLayoutResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here at once, whereas an absent key is only
                // caught after the loop; both errors name the Kotlin property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                "title", reader)
                3 -> titleStyled = nullableTextLayoutListAdapter.fromJson(reader)
                4 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
                reader)
                5 -> strikethroughPrice = nullableStringAdapter.fromJson(reader)
                6 -> periodSuffix = nullableStringAdapter.fromJson(reader)
                7 -> banner = nullableBulletLayoutAdapter.fromJson(reader)
                8 -> bullets = bulletLayoutListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bullets", "bullets", reader)
                9 -> footer = nullableBulletLayoutAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked in parameter order, so an object lacking both title
        // and bullets reports title.
        return AvailablePassProductLayoutResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            backgroundColor = backgroundColor,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            titleStyled = titleStyled,
            price = price ?: throw Util.missingProperty("price", "price", reader),
            strikethroughPrice = strikethroughPrice,
            periodSuffix = periodSuffix,
            banner = banner,
            bullets = bullets ?: throw Util.missingProperty("bullets", "bullets", reader),
            footer = footer
        )
    }

    /**
     * A null value is refused; callers that need to write null wrap this adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AvailablePassProductLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("backgroundColor")
        // Each name is written even for a null field; whether the null pair appears in the output
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleStyled")
        nullableTextLayoutListAdapter.toJson(writer, value_.titleStyled)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("strikethroughPrice")
        nullableStringAdapter.toJson(writer, value_.strikethroughPrice)
        writer.name("periodSuffix")
        nullableStringAdapter.toJson(writer, value_.periodSuffix)
        writer.name("banner")
        nullableBulletLayoutAdapter.toJson(writer, value_.banner)
        writer.name("bullets")
        bulletLayoutListAdapter.toJson(writer, value_.bullets)
        writer.name("footer")
        nullableBulletLayoutAdapter.toJson(writer, value_.footer)
        writer.endObject()
    }

    /**
     * 56 is the label's exact length: 21 characters of prefix, 34 of type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(")
        append("AvailablePassProductLayoutResponse")
        append(')')
    }
}
