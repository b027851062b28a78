/*
 * Reads and writes PaymentMethodsPageLayoutResponse as a JSON object with four keys. title and
 * options are required and non-null. fold and badgeShownAnalyticsEvent may be absent or null, and
 * then stay null. fromJson gathers values into locals, skips unknown keys and checks the required
 * ones after endObject. toJson writes all four names in a fixed order. Nested values go through
 * Moshi adapters for the list, the fold object and the analytics event, so their rules live in
 * those adapters.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PaymentMethodsPageLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodsPageLayoutResponse>() {
    /**
     * The position here is the index that selectName returns: title is 0, options is 1, fold is 2
     * and badgeShownAnalyticsEvent is 3.
     */
    private val options = 
        JsonReader.Options.of(
            "title", "options", "fold", "badgeShownAnalyticsEvent")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title")

    private val listOfPaymentOptionLayoutResponseAdapter:
            JsonAdapter<List<PaymentOptionLayoutResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PaymentOptionLayoutResponse::class.java),
            emptySet(),
            "options")

    /**
     * Whatever this adapter returns is stored with no null check, so fold has no required-value
     * rule.
     */
    private val paymentMethodsFoldLayoutResponseAdapter:
            JsonAdapter<PaymentMethodsFoldLayoutResponse> =
        moshi.adapter(
            PaymentMethodsFoldLayoutResponse::class.java,
            emptySet(),
            "fold")

    /**
     * Typed as nullable, so a JSON null for the badge event is accepted.
     */
    private val nullableAnalyticsEventResponseAdapter:
            JsonAdapter<AnalyticsEventResponse?> =
        moshi.adapter(
            AnalyticsEventResponse::class.java,
            emptySet(),
            "badgeShownAnalyticsEvent")
            
    override fun fromJson(reader: JsonReader): PaymentMethodsPageLayoutResponse {
        var title: String? = null
        var options_: List<PaymentOptionLayoutResponse>? = null
        // These two locals start as null and stay null when their keys are absent.
        var fold: PaymentMethodsFoldLayoutResponse? = null
        var badgeShownAnalyticsEvent: AnalyticsEventResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and then value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader)
                    }
                }

                1 -> {
                    options_ = listOfPaymentOptionLayoutResponseAdapter.fromJson(reader)
                    // A JSON null list fails at once; [] is accepted as an empty list.
                    if (options_ == null) {
                        throw Util.unexpectedNull(
                            "options_",
                            "options",
                            reader)
                    }
                }

                2 -> {
                    // There is no null check: {"fold":null} leaves fold null, the same as leaving
                    // out the key.
                    fold = paymentMethodsFoldLayoutResponseAdapter.fromJson(reader)
                }

                3 -> {
                    badgeShownAnalyticsEvent = nullableAnalyticsEventResponseAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Only title and options can throw missingProperty; for example,
        // {"title":"Pay","options":[]} succeeds with fold and the badge event both null.
        return PaymentMethodsPageLayoutResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            options = options_ ?: throw Util.missingProperty("options_", "options", reader),
            fold = fold,
            badgeShownAnalyticsEvent = badgeShownAnalyticsEvent
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodsPageLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("options")
        listOfPaymentOptionLayoutResponseAdapter.toJson(writer, value_.options)
        writer.name("fold")
        // The fold value is passed on even when it is null; what gets written then depends on that
        // adapter and on the writer's null settings.
        paymentMethodsFoldLayoutResponseAdapter.toJson(writer, value_.fold)
        writer.name("badgeShownAnalyticsEvent")
        nullableAnalyticsEventResponseAdapter.toJson(writer, value_.badgeShownAnalyticsEvent)
        writer.endObject()
    }

    /**
     * The capacity 54 is 21 for "GeneratedJsonAdapter(", 32 for the class name and 1 for ")".
     */
    override fun toString(): String =
        buildString(54) { append("GeneratedJsonAdapter(").append("PaymentMethodsPageLayoutResponse").append(')') }
}
