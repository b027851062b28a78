/*
 * Serves as a single-argument function object whose behaviour is fixed at construction by label
 * and chosen on each call by the when in invoke. Each branch casts the argument to the type it
 * expects, then returns either a derived value or Unit after a side effect. Labels 0, 3, 5, 8 and
 * 19 ignore the argument. Any label outside 0 to 21 reaches the last branch, which treats the
 * argument as a PackedSize.
 */
package app.billing

import app.expressions.ChainRoot
import app.geometry.PackedSize
import app.activityscore.ui.SwitchLambda
import app.map.vehicle.RouteLine
import app.result.Result2
import app.semantics.SemanticsHelper
import app.telemetry.transport.TextFieldUtils
import app.text.TextRangeOffset
import app.transitions.TransitionLambda
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.g_2
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.link.ui.inline.InlineSignupViewState
import com.stripe.android.link.ui.verification.VerificationViewModel
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.c
import com.stripe.android.paymentsheet.ui.DefaultSelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodController
import com.stripe.android.uicore.elements.z
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.vouchers.retailOutlets.implementation.rpc.data.models.RetailOutletDataResponse
import io.bratavo.voi.onboarding.AreaOnboardingViewModel
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel
import org.json.JSONObject

/** Several small single-argument functions, selected by [label]. */
class MixedLambdaFunction1(@JvmField val label: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        return when (label) {
            0 -> Unit
            1 -> {
                // Appends two built expressions to the scope's existing argument list and returns
                // Unit. The first is a "has" scope over the ChainRoot for "point_count". The
                // second is a ">" scope filled by pointCount() and then the literal 10.0.
                val scope = obj as ChainRoot.MatchScope
                val arguments = scope.arguments
                val matchScope = ChainRoot.MatchScope("has")
                matchScope.addArgument(ChainRoot("point_count"))
                arguments.add(matchScope.build())
                val matchScope2 = ChainRoot.MatchScope(">")
                matchScope2.pointCount()
                matchScope2.literal(10.0)
                arguments.add(matchScope2.build())
                Unit
            }
            // True only for DASHED segments; any other style gives false.
            2 -> (obj as RouteLine.Segment).style == RouteLine.Style.DASHED
            3 -> androidx.compose.animation.d_2.d(g_2.k(SwitchLambda(0)), g_2.m(TransitionLambda(4)))
            4 -> (obj as DebtPaymentsViewModel.Item).key
            5 -> Unit
            6 -> (obj as Char) == ':'
            7 -> {
                val text = obj as TextFieldPreparedSelection
                // Only the low 32 bits of the packed selection value are used in this branch.
                val currentText = text.g.text
                val selection = text.f
                // Distance from the selection end to the following boundary, if there is one.
                val iNextGraphemeBoundary =
                    TextFieldUtils.nextGraphemeBoundary((selection and 0xffffffffL).toInt(), currentText)
                // A result of -1 means there is no following boundary, so null is returned.
                // Otherwise the offset is the boundary minus the low selection half; for example,
                // boundary 7 with a low half of 5 gives TextRangeOffset(0, 2).
                if (iNextGraphemeBoundary != -1) {
                    TextRangeOffset(0, iNextGraphemeBoundary - (text.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            8 -> Unit
            9 -> {
                SemanticsHelper.applySemantics(obj as SemanticsPropertyReceiver)
                Unit
            }
            10 -> obj
            // Labels 11 to 18 cast the argument and return a static helper's result for it
            // unchanged.
            11 -> CustomerSheetViewModel.F(obj as InlineSignupViewState)
            12 -> VerificationViewModel.b(obj as VerificationViewState)
            13 -> StripeApiRepository.a(obj as Result2)
            14 -> USBankAccountFormArguments.Companion.c(obj as PrimaryButton.State)
            15 -> c(obj as PrimaryButton.UIState)
            16 -> DefaultSelectSavedPaymentMethodsInteractor.Companion.b(obj as PaymentSheetScreen)
            17 -> SetAsDefaultPaymentMethodController.c(obj as Boolean)
            18 -> z(obj as FocusProperties)
            19 -> 300L
            20 -> {
                val json = obj as JSONObject
                // The deserializer is read from a static field of the response class.
                val deserializerField = RetailOutletDataResponse::class.java.getDeclaredField("e")
                // Compares the declared field type for exact equality, so any other declared type
                // throws IllegalStateException before the read. A missing field has already made
                // getDeclaredField throw.
                check(deserializerField.type == JSONObjectDeserializer::class.java) {
                    "Deserializer is not of the type JSONObjectDeserializer"
                }
                @Suppress("UNCHECKED_CAST")
                val deserializer =
                    deserializerField.get(null) as JSONObjectDeserializer<RetailOutletDataResponse>
                deserializer.deserialize(json)
            }
            21 -> if ((obj as AreaOnboardingViewModel.AreaOnboardingItem).shouldHighlight) 1 else 2
            else -> {
                // The high 32 bits become the first component and the low 32 bits the second, each
                // converted to Float. For example, 100 in the high half and 200 in the low half
                // give AnimationVector2D(100f, 200f).
                val size = obj as PackedSize
                AnimationVector2D(
                    (size.packedValue() shr 32).toInt().toFloat(),
                    (size.packedValue() and 0xffffffffL).toInt().toFloat()
                )
            }
        }
    }
}
