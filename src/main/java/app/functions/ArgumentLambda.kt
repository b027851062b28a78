/*
 * Implements another id-selected single-argument function, where the constructor's `id` picks one
 * of twenty branches. Each branch casts its argument to the expected type. Branches range from
 * trivial type checks that return Unit to value mappings, such as zone types to indices and
 * negation. One branch deserializes a JSON object through a deserializer read by reflection.
 * Another builds map markers for rental vehicles, flagging those that are already booked. Several
 * branches just forward the argument to a static helper. Ids 19 and above, and negative ids, reach
 * the final branch.
 */
package app.functions

import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import app.actions.ActionBuilder
import app.booking.BookingItem
import app.databinding.ViewLayoutBinding
import app.feature.FeatureUi
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.geo.ZoneType
import app.json.JsonNode
import app.map.vehicle.VehicleMarker
import hyre.pricing.VehicleSource
import app.rental.RentalVehicles
import com.stripe.android.common.analytics.AnalyticsKtxKt
import com.stripe.android.link.ui.wallet.WalletScreenKt
import com.stripe.android.lpmfoundations.paymentmethod.CustomerMetadata
import com.stripe.android.model.CardBrand
import com.stripe.android.model.parsers.ConsumerSessionRefreshJsonParser
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentelement.embedded.content.EmbeddedConfirmationStateHolder
import com.stripe.android.paymentsheet.DefaultCustomerStateHolder
import com.stripe.android.paymentsheet.paymentdatacollection.polling.QrCodeWebViewKt
import com.stripe.android.uicore.elements.TextFieldUIKt
import io.primer.android.configuration.data.model.ClientSessionDataResponse
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import map.geo.GeoPoint
import org.json.JSONObject

/** Single-argument lambdas sharing one class; [id] selects which body runs. */
class ArgumentLambda(@JvmField val id: Int) : (Any?) -> Any? {

    /**
     * Every branch casts `o` to a non-null type, so a null or wrongly typed argument throws.
     */
    override fun invoke(o: Any?): Any? = when (id) {
        0 -> {
            val builder = o as WhitelistedKeyBuilder
            builder.b("countryCode")
            builder.b("currencyCode")
            builder.b("localeCode")
            Unit
        }
        // The `when` expression lists all ten constants, so adding a ZoneType stops it compiling
        // until a number is given; for example, SLOW maps to 6.
        1 -> when (o as ZoneType) {
            ZoneType.GREAT_PARKING_SPOT -> 0
            ZoneType.PARKING_SPOT -> 1
            ZoneType.GREAT_PARKING_SPOT_OVERCROWDED -> 2
            ZoneType.PARKING_SPOT_OVERCROWDED -> 3
            ZoneType.NO_RIDING -> 4
            ZoneType.NO_PARKING -> 5
            ZoneType.SLOW -> 6
            ZoneType.SOFT_MPZ -> 7
            ZoneType.FREE_FLOATING -> 8
            ZoneType.UNKNOWN -> 9
        }
        2 -> {
            o as ViewLayoutBinding
            Unit
        }
        // Negation wraps for Int.MIN_VALUE, which maps to itself.
        3 -> -(o as Int)
        4 -> {
            val builder = o as ng.a_2.c_2
            // Calls `n` and then `h(10.0)` on the builder and returns Unit.
            builder.n()
            builder.h(10.0)
            Unit
        }
        5 -> {
            val json = o as JSONObject
            // The response type exposes its deserializer through a static field found by name
            val declaredField = ClientSessionDataResponse.PaymentMethodOptionDataResponse::class.java
                .getDeclaredField("d")
            // The check needs the field's declared type to be exactly JSONObjectDeserializer, so a
            // field declared as a subtype also fails.
            if (declaredField.type != JSONObjectDeserializer::class.java) {
                throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
            }
            (declaredField.get(null) as JSONObjectDeserializer<*>).a(json)
                as ClientSessionDataResponse.PaymentMethodOptionDataResponse
        }
        6 -> {
            o as TextLayoutResult
            Unit
        }
        7 -> {
            o as Boolean
            Unit
        }
        8 -> {
            o as Int
            // The Int is ignored, and every call returns an empty list.
            emptyList<Any>()
        }
        9 -> {
            o as Placeable.PlacementScope
            Unit
        }
        10 -> WalletScreenKt.P(o as AnimatedContentTransitionScope<*>)
        11 -> ConsumerSessionRefreshJsonParser.a(o as JsonNode)
        12 -> DefaultEmbeddedContentHelper.b(o as EmbeddedConfirmationStateHolder.State)
        13 -> DefaultCustomerStateHolder.a(o as CustomerMetadata)
        14 -> QrCodeWebViewKt.f(o as Intent)
        15 -> TextFieldUIKt.h(o as SemanticsPropertyReceiver)
        16 -> {
            @Suppress("UNCHECKED_CAST")
            val (entries, items) = o as Pair<List<RentalVehicles.Entry>, List<BookingItem>>
            // Only vehicle items with a non-null vehicle id count as booked; `mapNotNull` drops
            // every other item.
            val bookedIds = items.mapNotNull { (it as? BookingItem.VehicleItem)?.vehicle?.id }
            // Produces one marker per entry, in entry order; with entries A and B and booked ids
            // [A], A's marker is selected and B's is not.
            entries.map { entry ->
                val selected = bookedIds.contains(entry.vehicle.id)
                val vehicle = entry.vehicle
                val position = vehicle.position
                // Only the id, position and selected flag vary between markers; every other
                // argument is constant, with the source always HYRE.
                VehicleMarker(
                    vehicle.id,
                    GeoPoint(position.latitude, position.longitude),
                    selected,
                    null,
                    false,
                    false,
                    0,
                    null,
                    VehicleSource.HYRE,
                    false,
                    false
                )
            }
        }
        17 -> AnalyticsKtxKt.a(o as CardBrand)
        18 -> {
            (o as ActionBuilder.ActionScope).dispatch(FeatureUi.FeatureUiEvents.ActionTrigger)
            Unit
        }
        else -> {
            // Reached for id 19 and any id outside 0–18; the wrapped value is true when the zone
            // lists this flag.
            val zoneInfo = o as ZoneInfo
            OverriddenValue(zoneInfo.availablePropertyFlags.contains("alternative_reservation_button_text_enabled"))
        }
    }
}
