/*
 * Implements one Function1 whose body is picked by a case index fixed at construction, so a single
 * class serves many unrelated one-argument callbacks. Each branch casts its untyped argument to
 * the type that case expects, so a wrong argument raises ClassCastException. The branch then
 * either returns a derived value or returns Unit. Any index other than 0 to 17 falls through to
 * the packed-size-to-vector conversion.
 */
package app.lambdas

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.databinding.FragmentContainerBinding3
import app.layout.TextLayoutModel
import app.map.vehicle.VehicleMarker
import app.sql.escape.SdkHelpers
import app.subscription.EntryPoint
import com.stripe.android.core.networking.MarkdownParser
import com.stripe.android.link.ui.inline.InlineSignupViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.ach.d
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.uicore.address.b
import com.stripe.android.uicore.forms.FormFieldEntry
import com.jalrador.sdk2.inquiry.selfie.q_2.b_2
import com.jalrador.sdk2.inquiry.selfie.q_2.h_2
import feedback.model.TagCatalog
import geometry.PackedSize2
import workflow.ActionBuilder
import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.configuration.data.model.PaymentMethodCapability
import io.primer.android.configuration.data.model.PaymentMethodConfigDataResponse
import io.primer.android.ui.fragments.CardFormFragment
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel
import kotlin.jvm.functions.Function1
import query.ChainRoot
import addresses.AddressModel
import textinput.TextRangeOffset

// Shared Function1 body for several small lambdas; caseIndex selects which one runs.
class LambdaDispatcher(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Returns the list stored under the END_RIDE key, or null when the map has no such entry.
        0 -> (p1 as Map<Any?, *>)[TagCatalog.EndRideType.END_RIDE] as List<*>?
        1 -> Unit
        // Only the cast runs here, so a wrong argument type still fails before Unit is returned.
        2 -> { p1 as FragmentContainerBinding3; Unit }
        3 -> { CardFormFragment.Companion; p1 as CardNetwork.Type; Unit }
        4 -> {
            // The call's result is discarded, and Unit is returned.
            SdkHelpers.setChannelValue(p1 as ChainRoot.MatchScope, "\$this\$gte", 14.0)
            Unit
        }
        5 -> (p1 as VehicleMarker.VehicleMarkerData).style == VehicleMarker.MarkerStyle.SOLID
        6 -> {
            val name = p1 as String
            PaymentMethodConfigDataResponse.Companion
            // Names are compared exactly, so a name that matches no constant, or matches one only
            // with different letter case, yields UNKNOWN.
            PaymentMethodCapability.entries.find { it.name == name } ?: PaymentMethodCapability.UNKNOWN
        }
        7 -> -(p1 as Int)
        8 -> { p1 as TextFieldValue; Unit }
        9 -> (p1 as TextLayoutModel).content
        // A null from f() makes this case return null. Otherwise the end is n minus the low 32
        // bits of the f field, so n = 10 with low bits 4 gives TextRangeOffset(0, 6).
        10 -> (p1 as TextFieldPreparedSelection).f()?.let { n ->
            TextRange.Companion
            TextRangeOffset(0, n.toInt() - (p1.f and 0xFFFFFFFFL).toInt())
        }
        11 -> (p1 as SolvaRenListLayoutViewModel.Factory).create(EntryPoint.TAB)
        12 -> MarkdownParser.c(p1 as MatchResult)
        13 -> InlineSignupViewModel.e(p1 as FormFieldEntry)
        14 -> d(p1 as PrimaryButton.UIState)
        15 -> b(p1 as AddressModel)
        16 -> {
            // Only a state of type b_2 is replaced. Any other state is left as it is.
            val scope = p1 as ActionBuilder.ActionScope
            (scope.state as? b_2)?.let { current ->
                scope.state = b_2.s(current, null, 0.0f, null, false, h_2.Enabled, false, 57343)
            }
            Unit
        }
        17 -> { p1 as Throwable; Unit }
        else -> {
            val size = p1 as PackedSize2
            // The high 32 bits hold x and the low 32 bits hold y. Each is read as an Int and then
            // converted, so a packed value of 0x0000000300000005 gives the vector (3.0, 5.0).
            val x = (size.packedValue() shr 32).toInt().toFloat()
            val y = (0xFFFFFFFFL and size.packedValue()).toInt().toFloat()
            AnimationVector2D(x, y)
        }
    }
}
