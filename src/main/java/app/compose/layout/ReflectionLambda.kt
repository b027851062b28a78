/*
 * Collects fourteen one-argument callbacks behind one function object, with the branch chosen by
 * kind. Some branches forward the cast argument to a static helper. Others only type-check it and
 * return Unit. Two read a JSONObjectDeserializer out of a static field by reflection and use it to
 * parse a JSONObject. Kinds 0 to 12 have explicit branches, and any other value reaches the bin
 * data parser. A wrong argument type fails at the cast.
 */
package app.compose.layout

import androidx.compose.foundation.layout.r
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.TextLayoutResult
import bin.BinDataItem
import com.stripe.android.common.coroutines.CoalescingOrchestrator
import com.stripe.android.link.ui.PrimaryButtonKt
import com.stripe.android.model.CardBrand
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.DefaultFormHelper
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.ui.core.elements.CardDetailsElement
import common.Holder
import conditions.Comparisons
import config.AppConfig
import io.primer.android.configuration.data.model.PaymentMethodConfigDataResponse
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import network.ApiResponse
import org.json.JSONObject
import rules.Rule

/**
 * One-argument lambda whose behaviour is selected by [kind].
 */
class ReflectionLambda(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as r).f()
            1 -> {
                // Adds a gte comparison against 14.0 to the builder; the result of gte is dropped
                // and Unit returned.
                Comparisons.gte(p1 as Rule.Builder, "\$this\$gte", 14.0)
                Unit
            }
            2 -> {
                // Kinds 2, 5 and 6 only cast their argument, so a wrong type still throws;
                // otherwise they return Unit.
                p1 as Int
                Unit
            }
            3 -> {
                val jsonObject = p1 as JSONObject
                // The deserializer is looked up through a static field of the response class.
                val declaredField = PaymentMethodConfigDataResponse::class.java.getDeclaredField("h")
                // The declared type must equal JSONObjectDeserializer exactly. A missing field
                // makes getDeclaredField throw NoSuchFieldException before this check.
                if (declaredField.type != JSONObjectDeserializer::class.java) {
                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                }
                @Suppress("UNCHECKED_CAST")
                val deserializer = declaredField.get(null) as JSONObjectDeserializer<PaymentMethodConfigDataResponse>
                deserializer.a(jsonObject)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<Any>
                // Index 0 must hold a non-null font padding flag. If index 1 is false or null, it
                // restores to null, and the !! below throws NullPointerException.
                val includeFontPadding = (list[0] as Boolean?)!!
                val saved = list[1]
                val restored = if (saved == false || saved == null) {
                    null
                } else {
                    androidx.compose.ui.text.i.b.b(saved) as androidx.compose.ui.text.d_2?
                }
                val value = restored!!.b()
                PlatformParagraphStyle(value, includeFontPadding, null)
            }
            5 -> {
                p1 as Placeable.PlacementScope
                Unit
            }
            6 -> {
                p1 as TextLayoutResult
                Unit
            }
            // Kinds 7 to 11 forward their argument to static helpers and return the results
            // unchanged; kind 7 passes p1 without a cast.
            7 -> CoalescingOrchestrator.a(p1)
            8 -> PrimaryButtonKt.g(p1 as SemanticsPropertyReceiver)
            9 -> StripeApiRepository.b(p1 as ApiResponse)
            10 -> DefaultFormHelper.Companion.a(p1 as PaymentSelection)
            11 -> CardDetailsElement.e(p1 as CardBrand)
            12 -> {
                val config = p1 as AppConfig
                // The Holder wraps whether the features contain new_vehicle_map_enabled; an absent
                // entry gives false.
                Holder(config.features.contains("new_vehicle_map_enabled"))
            }
            else -> {
                val binDataItem = p1 as JSONObject
                // The deserializer is looked up through a static field of the item class.
                val declaredField = BinDataItem::class.java.getDeclaredField("m")
                if (declaredField.type != JSONObjectDeserializer::class.java) {
                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                }
                @Suppress("UNCHECKED_CAST")
                val deserializer = declaredField.get(null) as JSONObjectDeserializer<BinDataItem>
                deserializer.a(binDataItem)
            }
        }
    }
}
