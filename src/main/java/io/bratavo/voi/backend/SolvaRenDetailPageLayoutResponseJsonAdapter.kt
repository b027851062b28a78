/*
 * Converts SolvaRenDetailPageLayoutResponse between JSON and Kotlin. Reading goes through the
 * object key by key and matches each name against a fixed option table. It decodes each value with
 * a per-type delegate adapter taken from Moshi at construction and stores it in a local. The
 * object is built only after the closing brace, so required keys may come in any order. Writing
 * emits every property under its JSON key through the same delegates. The option table, the when
 * branches and the constructor arguments must stay aligned when a field is added.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Maps SolvaRenDetailPageLayoutResponse to and from JSON by key name. Keys not listed in options
 * are skipped, so extra fields in a response never make parsing fail.
 */
internal class SolvaRenDetailPageLayoutResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SolvaRenDetailPageLayoutResponse>() {
    /**
     * selectName returns a key's position in this list, so "price" gives 6. The when branches in
     * fromJson depend on this order, so a new key must be appended together with a branch of the
     * matching index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "recurring", "banner", "title", "titleBadge", "description", "price", "strikethroughPrice", "periodSuffix", "specifications", "purchaseAction", "disclaimer", "footer", "titleBoxBackgroundColor")

    /**
     * Shared by id and price. Its fromJson returns a nullable value, so a JSON null still comes
     * through, and fromJson below turns that into an error for both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    /**
     * Resolved with the boxed Boolean class so that a JSON null can be held as null instead of
     * needing a primitive value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "recurring"
    )

    private val nullableBulletLayoutResponseAdapter: JsonAdapter<BulletLayoutResponse?> = moshi.adapter(
        BulletLayoutResponse::class.java, emptySet(), "banner"
    )

    /**
     * Built as a parameterized List of TextLayoutResponse and shared by title and description,
     * which are both required.
     */
    private val listOfTextLayoutResponseAdapter: JsonAdapter<List<TextLayoutResponse>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java, TextLayoutResponse::class.java
        ), emptySet(), "title"
    )

    private val nullableBadgeLayoutResponseAdapter: JsonAdapter<BadgeLayoutResponse?> = moshi.adapter(
        BadgeLayoutResponse::class.java, emptySet(), "titleBadge"
    )

    /**
     * Serves strikethroughPrice, periodSuffix and titleBoxBackgroundColor alike, even though only
     * the first is the field name passed in here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "strikethroughPrice"
    )

    private val solvaRenDetailSpecificationsLayoutResponseAdapter: JsonAdapter<SolvaRenDetailSpecificationsLayoutResponse> = moshi.adapter(
        SolvaRenDetailSpecificationsLayoutResponse::class.java, emptySet(), "specifications"
    )

    private val nullableSolvaRenDetailPurchaseActionResponseAdapter: JsonAdapter<SolvaRenDetailPurchaseActionResponse?> = moshi.adapter(
        SolvaRenDetailPurchaseActionResponse::class.java, emptySet(), "purchaseAction"
    )

    /**
     * Resolves the same list type as listOfTextLayoutResponseAdapter. Only the declared Kotlin
     * nullability differs, which lets disclaimer stay null while title and description may not.
     */
    private val nullableListOfTextLayoutResponseAdapter: JsonAdapter<List<TextLayoutResponse>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java, TextLayoutResponse::class.java
        ), emptySet(), "disclaimer"
    )

    private val nullableSolvaRenDetailFooterLayoutResponseAdapter: JsonAdapter<SolvaRenDetailFooterLayoutResponse?> = moshi.adapter(
        SolvaRenDetailFooterLayoutResponse::class.java, emptySet(), "footer"
    )

    override fun toString(): String = buildString(53) { append("GeneratedJsonAdapter(SolvaRenDetailPageLayoutResponse)") }

    /**
     * Example: an object with only id, title, description, price and specifications yields a
     * response whose nine optional properties are null. A repeated key keeps its last value,
     * because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): SolvaRenDetailPageLayoutResponse {
        // Every property starts as a nullable local so that a key which never appears can be
        // detected after the loop. Required ones are checked only at that point.
        var id: String? = null
        var recurring: Boolean? = null
        var banner: BulletLayoutResponse? = null
        var title: List<TextLayoutResponse>? = null
        var titleBadge: BadgeLayoutResponse? = null
        var description: List<TextLayoutResponse>? = null
        var price: String? = null
        var strikethroughPrice: String? = null
        var periodSuffix: String? = null
        var specifications: SolvaRenDetailSpecificationsLayoutResponse? = null
        var purchaseAction: SolvaRenDetailPurchaseActionResponse? = null
        var disclaimer: List<TextLayoutResponse>? = null
        var footer: SolvaRenDetailFooterLayoutResponse? = null
        var titleBoxBackgroundColor: String? = null

        // beginObject fails when the current value is not a JSON object, such as an array or a
        // bare null.
        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // Both calls are needed. skipName consumes only the key, and without skipValue
                    // the next pass of the loop would meet the value where a name is expected.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null such as {"id": null} fails right here through
                    // unexpectedNull. A key that is absent altogether is caught later by
                    // missingProperty instead.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }
                1 -> {
                    recurring = this.nullableBooleanAdapter.fromJson(reader)
                }
                2 -> {
                    banner = this.nullableBulletLayoutResponseAdapter.fromJson(reader)
                }
                3 -> {
                    title = this.listOfTextLayoutResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                }
                4 -> {
                    titleBadge = this.nullableBadgeLayoutResponseAdapter.fromJson(reader)
                }
                5 -> {
                    description = this.listOfTextLayoutResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "description", reader
                    )
                }
                6 -> {
                    price = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "price", "price", reader
                    )
                }
                7 -> {
                    strikethroughPrice = this.nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    periodSuffix = this.nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    specifications = this.solvaRenDetailSpecificationsLayoutResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "specifications", "specifications", reader
                    )
                }
                10 -> {
                    purchaseAction = this.nullableSolvaRenDetailPurchaseActionResponseAdapter.fromJson(reader)
                }
                11 -> {
                    disclaimer = this.nullableListOfTextLayoutResponseAdapter.fromJson(reader)
                }
                12 -> {
                    footer = this.nullableSolvaRenDetailFooterLayoutResponseAdapter.fromJson(reader)
                }
                13 -> {
                    titleBoxBackgroundColor = this.nullableStringAdapter.fromJson(reader)
                }
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject()
        // Arguments are evaluated in order. When several required keys are missing, the error
        // names the first absent one among id, title, description, price and specifications.
        return SolvaRenDetailPageLayoutResponse(id
            ?: throw Util.missingProperty("id", "id", reader),
            recurring,
            banner,
            title
                ?: throw Util.missingProperty("title", "title", reader),
            titleBadge,
            description
                ?: throw Util.missingProperty("description", "description", reader),
            price
                ?: throw Util.missingProperty("price", "price", reader),
            strikethroughPrice,
            periodSuffix,
            specifications
                ?: throw Util.missingProperty(
                    "specifications",
                    "specifications",
                    reader
                ),
            purchaseAction,
            disclaimer,
            footer,
            titleBoxBackgroundColor)
    }

    /**
     * The null check guards direct calls with a null value. Otherwise every property is written,
     * and nullable ones are handed to their adapter as null.
     */
    override fun toJson(writer: JsonWriter, value_: SolvaRenDetailPageLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in declaration order, whatever order they had in the JSON that was
        // read.
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("recurring")
        this.nullableBooleanAdapter.toJson(writer, value_.recurring)
        writer.name("banner")
        this.nullableBulletLayoutResponseAdapter.toJson(writer, value_.banner)
        writer.name("title")
        this.listOfTextLayoutResponseAdapter.toJson(writer, value_.title)
        writer.name("titleBadge")
        this.nullableBadgeLayoutResponseAdapter.toJson(writer, value_.titleBadge)
        writer.name("description")
        this.listOfTextLayoutResponseAdapter.toJson(writer, value_.description)
        writer.name("price")
        this.stringAdapter.toJson(writer, value_.price)
        writer.name("strikethroughPrice")
        this.nullableStringAdapter.toJson(writer, value_.strikethroughPrice)
        writer.name("periodSuffix")
        this.nullableStringAdapter.toJson(writer, value_.periodSuffix)
        writer.name("specifications")
        this.solvaRenDetailSpecificationsLayoutResponseAdapter.toJson(writer, value_.specifications)
        writer.name("purchaseAction")
        this.nullableSolvaRenDetailPurchaseActionResponseAdapter.toJson(writer, value_.purchaseAction)
        writer.name("disclaimer")
        this.nullableListOfTextLayoutResponseAdapter.toJson(writer, value_.disclaimer)
        writer.name("footer")
        this.nullableSolvaRenDetailFooterLayoutResponseAdapter.toJson(writer, value_.footer)
        writer.name("titleBoxBackgroundColor")
        this.nullableStringAdapter.toJson(writer, value_.titleBoxBackgroundColor)
        writer.endObject()
    }
}
