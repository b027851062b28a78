/*
 * Implements one-argument functions that switch on the fixed kind given at construction. Each
 * branch casts args to the type it expects, then returns a value or runs configuration steps and
 * returns Unit. A wrong argument type throws ClassCastException, and null passed to a non-null
 * cast throws NullPointerException. Any kind outside 0..27, including negative numbers, falls to
 * the last branch.
 */
package app.dorlenex

import actions.RenderAction
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewmodel.CreationExtras
import arrays.ArrayDescriptorProvider
import bindings.ScreenBinding
import com.stripe.android.link.ui.signup.`ComposableSingletons$SignUpScreenKt`
import com.stripe.android.paymentsheet.navigation.NavigationHandler
import com.stripe.android.ui.core.elements.CardDetailsElement
import com.stripe.android.uicore.elements.OTPElementUIKt
import com.stripe.android.uicore.forms.FormFieldEntry
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import common.ExpressionLambda
import effects.EffectScope
import expressions.LayerExpression
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.ride.RideResult
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.toRideUiState
import json.DeferredDescriptor
import keys.KeyBuilders
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import lambdas.ClauseLambda
import lambdas.ConditionLambda
import app.activityscore.ui.SwitchLambda
import layers.SymbolLayerBuilder
import lazydescriptors.NullDescriptorProvider
import lazydescriptors.PrimitiveDescriptorProvider
import literals.LiteralDescriptorProvider
import app.functions.DataMapper
import app.lambdas2.IconName
import app.lambdas2.MapConfiguration
import objects.ObjectDescriptorProvider
import app.feature.config.OverriddenValue
import karta.Payload
import semantics.SemanticsSetup
import terms.TermsViewState
import utils.EmptyItems
import vehicles.VehiclesByType
import viewmodels.DefaultViewModel
import app.geo.ZoneInfo

class SwitchFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(args: Any?): Any? {
        when(kind){
            0 -> {
                // The cast only checks the type. Nothing else is done with the value.
                args as Entry
                return Unit
            }
            1 -> {
                args as CreationExtras
                // Creates a new DefaultViewModel on every call and never reads the extras.
                return DefaultViewModel()
            }
            2 -> {
                args as AnimatedContentTransitionScope<*>
                return androidx.compose.animation.d_2.d(
                    androidx.compose.animation.g_2.k(SwitchLambda(1)),
                    androidx.compose.animation.g_2.m(DataMapper(0)),)
            }
            3 -> return (args as androidx.compose.foundation.layout.r).g()
            4 -> {
                args as ScreenBinding
                return Unit
            }
            5 ->{
                // Negates the value, and a null argument fails the cast.
                return !(args as Boolean)
            }
            6-> {
                // Sets the icon, runs configure, and then sets the value expression. The filter is
                // finished before setFilter so that it combines both the condition and the clause
                // under "all".
                args as SymbolLayerBuilder
                args.setIcon(IconName.GREAT_PARKING_SPOT_MINI_ICON.iconId())
                args.configure()
                args.setValue(LayerExpression.of(ExpressionLambda(7)))
                val filterBuilder = LayerExpression.Builder("all")
                filterBuilder.condition(ConditionLambda(2))
                filterBuilder.clause(ClauseLambda(6))
                args.setFilter(filterBuilder.build())
                return Unit
            }
            7 -> return (args as MapConfiguration).configuration.settings.value
            8 -> {
                KeyBuilders.addKeys(args as WhitelistedKeyBuilder, "\$this\$nonPrimitiveKey", "colored", "light", "dark")
                return Unit
            }
            9 -> {
                val list = args as List<*>
                val ranges = ArrayList<AnnotatedString.Range<*>>(list.size)
                // The list is presized to the input size. Any item that is false or null, or whose
                // conversion gives null, throws NullPointerException at the !! assertion, so every
                // item must convert to a range.
                for (i in 0 until list.size) {
                    val item = list[i]
                    val saver = androidx.compose.ui.text.h_2.c
                    val range = if (item == false || item == null) null else saver.b(item) as AnnotatedString.Range<*>?
                    ranges.add(range!!)
                }
                return ranges
            }
            10 -> return androidx.compose.ui.text.d_2(args as Int)
            11 -> {
                SemanticsSetup.applySemantics(args as SemanticsPropertyReceiver)
                return Unit
            }
            12 -> return `ComposableSingletons$SignUpScreenKt`.b(args as String)
            13 -> return NavigationHandler.b(args as List<*>)
            14 -> return CardDetailsElement.c(args as FormFieldEntry)
            15 -> return OTPElementUIKt.m(args as SemanticsPropertyReceiver)
            // Sets an error output carrying the camera error text "Unsupported device.".
            16 -> {
                (args as RenderAction.ActionScope).setOutput(
                    com.jalrador.sdk2.inquiry.selfie.u_2.c_2.c_3(
                        InternalErrorInfo.CameraErrorInfo("Unsupported device.")
                    )
                )
                return Unit
            }
            17 -> return (args as Payload).layers
            18 -> return (args as VehiclesByType).getAll()
            19 -> {
                (args as RenderAction.ActionScope).setOutput(
                    com.jalrador.sdk2.inquiry.selfie.u_2.c_2.b_2.a
                )
                return Unit
            }
            20 -> { (args as EffectScope).setBlendMode(6)
                return Unit
            }
            21 -> return toRideUiState(args as RideState,)

            22 -> {
                // The nullable cast accepts null, so every exception, including none, maps to the
                // same Backend failure.
                args as BackendException?
                return RideResult.Failure.Backend
            }
            23 -> {
                // Sums as Double: [1, 2.5, 3L] gives 6.5, and an empty list gives 0.0. Very large
                // Long values may lose precision when converted to Double.
                var sum = 0.0
                for (number in args as List<Number>) {
                    sum += number.toDouble()
                }
                return sum
            }
            24 -> {
                val info = args as ZoneInfo
                // Copies the title, message and link from the zone info into terms content.
                return TermsViewState.Content(info.title, info.message, info.link)
            }
            25 -> {
                args as ClassSerialDescriptorBuilder
                // Elements are added in this order, which fixes their indices 0 to 4. None of them
                // is optional, and each name must be unique within the builder.
                args.element("JsonPrimitive", DeferredDescriptor(PrimitiveDescriptorProvider(7)), EmptyItems, false)
                args.element("JsonNull", DeferredDescriptor(NullDescriptorProvider(5)), EmptyItems, false)
                args.element("JsonLiteral", DeferredDescriptor(LiteralDescriptorProvider(6)), EmptyItems, false)
                args.element("JsonObject", DeferredDescriptor(ObjectDescriptorProvider(7)), EmptyItems, false)
                args.element("JsonArray", DeferredDescriptor(ArrayDescriptorProvider(6)), EmptyItems, false)
                return Unit
            }
            26 -> {
                    args as ZoneInfo
                    // Wraps whether the feature list contains this exact flag string. Matching is
                    // exact, so case and spelling must agree.
                    return OverriddenValue(args.features.contains("oyster_voi_pass_enabled")) }
            27 -> {
                args as Boolean?
                return OverriddenValue(args.takeIf { it == false }) }
            else -> {
                // Registers three keys through KeyBuilders and then passes the remaining field
                // names to the builder one at a time, in order.
                args as WhitelistedKeyBuilder
                KeyBuilders.addKeys(args, "\$this\$nonPrimitiveKey", "network", "displayName", "issuerCountryCode")
                args.b("issuerName")
                args.b("accountFundingType")
                args.b("prepaidReloadableIndicator")
                args.b("productUsageType")
                args.b("productCode")
                args.b("productName")
                args.b("issuerCurrencyCode")
                args.b("regionalRestriction")
                args.b("accountNumberType")
                return Unit
            }
        }
    }
}
