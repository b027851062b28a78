/*
 * Implements one single-argument function whose behavior is chosen by the integer kind fixed at
 * construction, so one class can stand in for many different lambdas. Each call casts its untyped
 * argument to the type that branch expects and then does one of three things: reads a property,
 * builds a value, or changes a scope or updater in place. Branches that only change something
 * return Unit. Any kind outside 0 to 24 falls to the last branch, which packs a 2D animation
 * vector. An argument of the wrong type for the chosen kind throws ClassCastException at the cast.
 */
package obnevel

import A4.DependencyFactory2
import An.ActionLambda
import At.LambdaDispatcher
import Aw.Result2
import Fs.SwitchLambda
import I3.KeyedItem
import Pr.ClusterPointCountFilter
import Pr.VehicleMarkers
import Rt.TextLayoutModel
import U0.PreparedTextSelection
import Y0.CarouselLayoutInfo
import Y1.TextRangeOffset
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.lifecycle.viewmodel.CreationExtras
import com.stripe.android.challenge.passive.PassiveChallengeViewModel
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.ui.inline.InlineSignupViewModel
import com.stripe.android.link.ui.verification.VerificationViewModel
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.ui.c
import com.stripe.android.uicore.address.a
import com.stripe.android.uicore.elements.l
import com.stripe.android.uicore.forms.FormFieldEntry
import com.stripe.android.uicore.text.b
import com.jalrador.sdk2.inquiry.selfie.q_2
import g2.PackedSize
import ii.ActionBuilder
import io.bratavo.voi.MainViewModel
import io.bratavo.voi.onboarding.OnboardingTypes
import io.bratavo.voi.onboarding.ZoneType
import io.bratavo.voi.obneVel.ObneVelViewModel
import kotlin.coroutines.CoroutineContext
import ng.ChainRoot

/**
 * A single function object that runs one of several small functions, chosen by [kind].
 */
class SwitchFunction(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as ObneVelViewModel.QuizQuestion).text
        1 -> {
            val item = p1 as KeyedItem
            // Returns a Pair of runtime class and key, so two items sharing a key but not a class
            // give different pairs.
            item::class to item.key
        }
        2 -> {
            val scope = p1 as ChainRoot.MatchScope
            // One case per threshold, falling back to the raw point count
            for ((minPercent, label) in VehicleMarkers.percentLabels) {
                // Calls alternate between condition and label in the list's order. The get after
                // the loop is added once, after all of them.
                scope.addCondition(ClusterPointCountFilter(minPercent))
                scope.stringLiteral(label)
            }
            scope.get("point_count")
            Unit
        }
        3 -> {
            val scope = p1 as ChainRoot.MatchScope
            // The nested condition is added first. The separately built comparison of point count
            // against 10 is then appended to arguments after it.
            scope.addNestedCondition(ActionLambda(5))
            scope.arguments.add(ChainRoot.MatchScope(">").apply {
                pointCount()
                longLiteral(10L)
            }.build())
            Unit
        }
        4 -> {
            // This cast only checks the receiver's type; the returned transform does not use it.
            p1 as AnimatedContentTransitionScope<*>
            androidx.compose.animation.d_2.d(
                androidx.compose.animation.g_2.k(LambdaDispatcher(7)),
                androidx.compose.animation.g_2.m(SwitchLambda(0))
            )
        }
        5 -> BaselineShift(p1 as Float)
        6 -> LineHeightStyle.c_2(p1 as Int)
        7 -> (p1 as TextLayoutModel).content
        8 -> {
            // Index 0 must hold an Int and index 1 a Float, or the casts throw. The whole list is
            // also passed on.
            val list = p1 as List<*>
            CarouselLayoutInfo(
                list[0] as Int,
                list[1] as Float,
                DependencyFactory2(list, 16)
            )
        }
        9 -> {
            // True for the ASCII digits '0'..'9'
            val ch = p1 as Char
            // For example, '5' gives true, while a full-width or Arabic-Indic digit gives false.
            ch in '0'..'9'
        }
        10 -> {
            val prepared: PreparedTextSelection = p1 as TextFieldPreparedSelection
            val offset = prepared.targetOffset()
            // With no target offset the result is null rather than a range.
            if (offset != null) {
                // The low 32 bits of the packed selection hold its end
                TextRangeOffset((prepared.selection and 0xffffffffL).toInt() - offset, 0)
            } else {
                null
            }
        }
        11 -> {
            val element = p1 as CoroutineContext.Element
            // Returns the element only when it is of that type, otherwise null.
            element as? kotlinx.coroutines.i
        }
        12 -> PassiveChallengeViewModel.c(p1 as CreationExtras)
        13 -> InlineSignupViewModel.d(p1 as FormFieldEntry)
        14 -> VerificationViewModel.d(p1 as VerificationViewState)
        15 -> StripeApiRepository.M(p1 as Result2)
        16 -> SavedPaymentMethodMutator.Companion.c(p1 as LinkAccount)
        17 -> c(p1 as String)
        18 -> a(p1 as String)
        19 -> l(p1 as SemanticsPropertyReceiver)
        20 -> b(p1 as Placeable.PlacementScope)
        21 -> {
            val updater = p1 as ActionBuilder.Updater
            val capture = updater.state as? q_2.b_2
            // Any other state is left untouched. A matching state is replaced by a copy set to
            // ReadyToCapture.
            if (capture != null) {
                updater.state = q_2.b_2.s(
                    capture, null, 0.0f, null, false,
                    q_2.h_2.ReadyToCapture, false, 57343
                )
            }
            Unit
        }
        22 -> {
            val zone = p1 as OnboardingTypes.ZoneItem
            // Each listed zone type maps to 1 through 7, and any other value maps to 8. For
            // example, SLOW gives 5.
            when (zone.zoneType) {
                ZoneType.NO_RIDING -> 1
                ZoneType.NO_PARKING -> 2
                ZoneType.GREAT_PARKING_SPOT -> 3
                ZoneType.PARKING_SPOT -> 4
                ZoneType.SLOW -> 5
                ZoneType.SOFT_MPZ -> 6
                ZoneType.FREE_FLOATING -> 7
                else -> 8
            }
        }
        23 -> {
            // Only checks that the argument is a String and returns Unit, throwing for any other
            // type.
            p1 as String
            Unit
        }
        24 -> (p1 as MainViewModel.NavigationState).actionRequest
        else -> {
            // Packs the rounded x into the high and the rounded y into the low 32 bits
            val vector = p1 as AnimationVector2D
            // For example, v1 = 3.6 and v2 = -1.2 round to 4 and -1. Masking -1 keeps it to
            // 0xFFFFFFFF, so packed is 0x00000004FFFFFFFF. Without the mask, a negative y would
            // set every high bit.
            val packed = Math.round(vector.v1).toLong() shl 32 or (Math.round(vector.v2).toLong() and 0xffffffffL)
            PackedSize(packed)
        }
    }
}
