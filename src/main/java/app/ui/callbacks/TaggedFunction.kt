/*
 * Runs one of fifteen behaviours, chosen by kind, on a single argument, casting the one captured
 * target and the argument to the types that branch expects. Branches push a loading flag into
 * prerequisites state, capture or place measured content, forward help and payment actions, turn
 * map colour entries into rgba style values, draw a line, navigate after phone verification, and
 * build vehicle LiveData for a zone. Some branches return Unit, while others return a LiveData, a
 * list or a helper's result that the caller uses, so the meaning of the return value depends on
 * kind.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.J_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Y_2
import app.callbacks.TargetKindFunction
import app.callbacks6.B2BPaymentRegistrationData
import app.compat.BundleBuilder
import app.coroutines.CoroutineLauncher
import app.feature.config.BooleanValuesKt
import app.flow3.LiveDataExtensionsKt
import app.functions.KindFunction
import app.geo.ZoneInfo
import app.graphics.LineCap
import app.livedata.builders.LiveDataBuilders
import app.livedata.operators.LiveDataOperators
import app.map.vehicle.MapStyle
import app.map.vehicle.MapTheme
import inquiry.steps.actions.ActionPayload
import app.store.ActionBuilder
import app.ui.dimens.LineDimens
import com.stripe.android.common.spms.DefaultCvcFormHelper
import com.stripe.android.financialconnections.model.FinancialConnectionsSession
import com.stripe.android.lpmfoundations.luxe.SupportedPaymentMethod
import com.stripe.android.model.StripeIntent
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor
import com.stripe.android.paymentsheet.ui.AddPaymentMethodKt
import com.stripe.android.ui.core.elements.HyperlinkedTextKt
import com.stripe.android.uicore.forms.FormFieldEntry
import io.bratavo.voi.R
import io.bratavo.voi.b2b.AddB2BPaymentCoroutine
import io.bratavo.voi.b2b.B2BPaymentRegistrationViewModel
import io.bratavo.voi.help.HelpBottomBarFragment
import io.bratavo.voi.help.HelpBottomBarViewModel
import io.bratavo.voi.login.phonenumberverificationcode.PhoneNumberVerificationFragment
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel
import kotlin.jvm.internal.Ref
import vehicles.LoadVehiclesBlock
import vehicles.VehicleType
import vehicles.VehiclesByType
import vehicles.VehiclesKeeper
import vehicles.VehiclesProvider

/**
 * Single-argument function whose behaviour is selected by [kind].
 */
class TaggedFunction(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val b = p1 as Boolean
            with(target as J_2<PrerequisitesViewModel.State2?>) {
                // If the current value is null, the copy is null too and nothing is written;
                // otherwise the write is skipped whenever the copy equals the current value.
                val updated = value?.copy(isLoading = b)
                if (value != updated) {
                    value = updated
                }
            }
            Unit
        }
        1 -> {
            val p = p1 as Placeable
            // The placeable is stored in the shared ref so code holding the same ref can read it
            // after this call.
            with(target as Ref.ObjectRef<Placeable>) { element = p }
        }
        2 -> {
            val b = p1 as HelpBottomBarViewModel.Action
            with(target as HelpBottomBarFragment) { viewModel.onAction(b) }
        }
        3 -> {
            val b = p1 as B2BPaymentRegistrationData?
            with(target as B2BPaymentRegistrationViewModel) {
                // Null data launches nothing; either way the branch returns addPaymentResult for
                // the caller to observe.
                if (b != null) {
                    CoroutineLauncher.launch(this, null, null, AddB2BPaymentCoroutine(this, b, null), 3)
                }
                addPaymentResult
            }
        }
        4 -> {
            val b = p1 as MapStyle.ColorEntry
            with(target as MapTheme) {
                // A theme-specific colour wins over the default, and the first character of the
                // string is dropped.
                val hex = (b.themeColors[this] ?: b.defaultColor).substring(1)
                // Every two hex digits form one colour channel.
                val channels = hex.mapIndexed { index, char -> Pair(index / 2, char) }
                    .groupBy { it.first }
                    .map { (_, pairs) -> pairs.map { it.second }.joinToString("") }
                    .map { it.toInt(16) }
                // Returns a two-element list: the entry key, then a string such as "rgba(255, 128,
                // 0, 0.5)" built with the entry's opacity.
                listOf(
                    io.sentry.config.b_2.u(b.key),
                    io.sentry.config.b_2.u("rgba(${channels[0]}, ${channels[1]}, ${channels[2]}, ${b.opacity})")
                )
            }
        }
        5 -> {
            val d = p1 as DrawScope
            with(target as State<*>) {
                val c = value as Color
                with(d) {
                    // Dimensions are converted to pixels with the draw scope's density.
                    val length = LineDimens.length.toPx()
                    val strokeWidth = LineDimens.strokeWidth.toPx()
                    val halfStroke = strokeWidth / 2
                    // Each y value reinterprets the low 32 bits of a separate r1() call as Float
                    // bits.
                    val startY = Float.fromBits((r1() and 0xffffffffL).toInt())
                    val endY = Float.fromBits((r1() and 0xffffffffL).toInt())
                    // The x range runs from half the stroke width to length minus half of it; for
                    // example, a length of 24px and a stroke of 4px draw from x 2 to x 22.
                    drawLine(
                        color = c,
                        start = Offset(halfStroke, startY),
                        end = Offset(length - halfStroke, endY),
                        strokeWidth = strokeWidth,
                        cap = LineCap.preset
                    )
                }
            }
        }
        6 -> {
            val a = p1 as ActionBuilder.ActionScope
            with(target as ActionPayload.ActionPayloadItem) {
                // The builder's state becomes a copy of the captured payload item with its error
                // cleared; the item itself is left unchanged.
                a.state = copy(error = null)
            }
        }
        7 -> {
            val p = p1 as Placeable.PlacementScope
            with(target as Placeable) {
                Placeable.PlacementScope.B(p, this, 0, 0)
            }
        }
        // Kinds 8 to 11 pass the target first and the argument second to library helpers and
        // return their results unchanged.
        8 -> DefaultCvcFormHelper.a(target as DefaultCvcFormHelper, p1 as FormFieldEntry)
        9 -> CollectBankAccountViewModel.b(target as FinancialConnectionsSession, p1 as StripeIntent)
        10 -> AddPaymentMethodKt.a(target as AddPaymentMethodInteractor, p1 as SupportedPaymentMethod)
        11 -> HyperlinkedTextKt.b(target as MutableState<*>, p1 as TextLayoutResult)
        12 -> {
            val s = p1 as String
            with(target as PhoneNumberVerificationFragment) {
                // The argument string goes into the bundle under "token" for the root_dest
                // destination.
                navigationHelper.navigateToFragment(this, R.id.root_dest, BundleBuilder.build("token" to s))
            }
        }
        13 -> {
            val z = p1 as ZoneInfo
            with(target as VehiclesProvider) {
                // The filter changes only when the flag is on; otherwise the existing filter
                // stays. The vehicle type falls back from the saved preference to the zone
                // default, then the zone's first type, then scooter. For example, with no
                // preference, no default and zone types [BIKE], the filter is BIKE.
                if (BooleanValuesKt.isEnabled(featureFlags.vehicleTypeFilterEnabled())) {
                    filter = VehiclesKeeper.Filter.FilterByVehicleType(
                        setOf(
                            preferences.selectedVehicleType()
                                ?: z.defaultVehicleType
                                ?: z.vehicleTypes.firstOrNull()
                                ?: VehicleType.SCOOTER
                        )
                    )
                }
                when {
                    // When the vehicle list is disabled, no load starts and a fresh LiveData
                    // holding VehiclesByType(0) is returned. Otherwise the zone id feeds
                    // LoadVehiclesBlock, and its result passes through a transform, a mapping and
                    // a chained step.
                    BooleanValuesKt.isEnabled(featureFlags.vehicleListDisabled()) -> MutableLiveData(VehiclesByType(0))
                    else -> LiveDataOperators.chain(
                        Y_2.b(
                            LiveDataExtensionsKt.transform(
                                LiveDataBuilders.build(scope, 10000L, dispatchers, LoadVehiclesBlock(this, z.id, null)),
                                KindFunction(23)
                            ),
                            TargetKindFunction(this, 12)
                        ),
                        TaggedTransformFunction(this, 16)
                    )
                }
            }
        }
        else -> (target as (Int) -> Unit).invoke((p1 as LayoutCoordinates).size.height)
    }
}
