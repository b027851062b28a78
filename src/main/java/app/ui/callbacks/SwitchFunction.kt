/*
 * Implements a one-argument function whose body is chosen by caseIndex, which is fixed at
 * construction, so one class serves many call sites. Each invoke runs the when branch for that
 * index, and every branch first casts p to the type it expects, so a value of another type throws
 * ClassCastException. Indices 0 through 23 each have a branch, and any other index falls through
 * to converting an AnimationVector4D into a Rect. Some branches only check the type and return
 * Unit, some return p or part of it, and the rest hand p to another function.
 */
package app.ui.callbacks

import android.graphics.Typeface
import android.media.Image
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.SheetValue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics3.NavigationManager
import app.databinding.FragmentContainerBinding3
import app.databinding.FragmentContainerRoot
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.lambdas.CaseFunction
import app.pattern.ChainRoot
import com.stripe.android.challenge.passive.warmer.activity.PassiveChallengeWarmerViewModel
import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.link.LinkAccountUpdate
import com.stripe.android.link.ui.verification.VerificationViewModel
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentsheet.DefaultCustomerStateHolder
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.state.CustomerState
import com.stripe.android.ui.core.elements.`CardBillingAddressElement$cardBillingAddressElementSectionErrorController$1`
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import com.stripe.android.uicore.elements.AddressElement
import com.stripe.android.uicore.elements.TextFieldState
import com.stripe.android.uicore.text.h
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel

/** One function class for several lambdas; [caseIndex] picks the body. */
class SwitchFunction(caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Set once, so a given instance always runs the same branch.
     */
    val caseIndex: Int

    init {
        this.caseIndex = caseIndex
    }

    /**
     * Every branch returns directly, so control reaches the code after the when only for an index
     * that has no branch.
     */
    override fun invoke(p: Any?): Any? {
        when (caseIndex) {
            // The list needs at least two non-null numbers: the first visible item index, then its
            // scroll offset; a null element throws at !!.
            9 ->
                return LazyGridState((p as List<Number?>)[0]!!.toInt(), p[1]!!.toInt())

            11 -> {
                // The cast is to a nullable type, so null passes too, and the answer is true for
                // any value.
                p as SheetValue?
                return true
            }

            22 -> {
                p as Map<String?, Any?>
                // Returns only the keys as a set; the values are dropped.
                return p.keys
            }

            // Cases 3, 7, 2, 1 and 6 only check the type of p and return Unit.
            3 -> {
                p as FragmentContainerRoot
                return Unit
            }

            // Cases 18, 20, 13, 17, 16, 14, 19, 15 and 12 check the type of p, pass it to another
            // function and return that result unchanged.
            18 -> {
                p as TextFieldState
                return DefaultCardNumberController.m(p)
            }

            7 -> {
                p as Typeface
                return Unit
            }

            20 -> {
                p as TextLayoutResult
                return h(p)
            }

            13 -> {
                p as USBankAccountFormViewModel.AnalyticsEvent
                return CustomerSheetViewModel.R(p)
            }

            17 -> {
                p as List<*>
                return `CardBillingAddressElement$cardBillingAddressElementSectionErrorController$1`.c(p)
            }

            5 -> {
                p as Image
                // Closing releases the image's buffers, so the caller must not use p after this
                // call.
                p.close()
                return Unit
            }

            16 -> {
                p as CustomerState
                return DefaultCustomerStateHolder.b(p)
            }

            14 -> {
                p as VerificationViewState
                return VerificationViewModel.f(p)
            }

            23 -> {
                p as ZoneInfo
                // A zone whose feature list lacks that entry gives an override of false.
                return OverriddenValue(p.features.contains("live_activity_ride_enabled"))
            }

            4 -> {
                // Adds the matcher built by CaseFunction(6), then appends a literal ">" that may
                // repeat, with maxRepeats set to 10.
                p as ChainRoot.MatchScope
                p.include(CaseFunction(6))
                val children = p.children
                val literal = ChainRoot.MatchScope(">")
                literal.repeatable()
                literal.maxRepeats(10L)
                children.add(literal.build())
                return Unit
            }

            19 -> {
                p as List<*>
                return AddressElement.g(p)
            }

            10 -> {
                // Returns the Int unchanged, while case 8 takes the same type but always yields
                // null.
                p as Int
                return p
            }

            8 -> {
                p as Int
                return null
            }

            0 -> {
                p as PrerequisitesViewModel.RidePrerequisiteStep
                return p
            }

            15 -> {
                p as LinkAccountUpdate.Value
                return DefaultEmbeddedContentHelper.m(p)
            }

            2 -> {
                p as FragmentContainerBinding3
                return Unit
            }

            1 -> {
                p as Boolean
                return Unit
            }

            6 -> {
                p as Boolean
                return Unit
            }

            21 -> {
                p as Pair<*, *>
                // Keeps only the second element, which may be null; a non-null value of another
                // type throws.
                return p.second as NavigationManager.NavigationAction?
            }

            12 -> {
                p as CreationExtras
                return PassiveChallengeWarmerViewModel.c(p)
            }
        }
        // Reached by any caseIndex without a branch; v1 to v4 become left, top, right and bottom.
        p as AnimationVector4D
        return Rect(p.v1, p.v2, p.v3, p.v4)
    }
}
