/*
 * Implements a two-argument function whose caseIndex selects one of nine branches. Each branch
 * casts both arguments to its expected types and mostly forwards them to a helper. The casts act
 * as checks: an argument of the wrong type throws ClassCastException, even in branches that then
 * just return Unit.
 */
package app.factories

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.input.TextFieldValue
import app.databinding.StepBinding
import app.dispatch2.NavController
import app.listing.ListPayload
import app.views.ViewUtils
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import io.bratavo.voi.ride.VehicleBoundViewModel
import io.bratavo.voi.onboarding.OnboardingManager
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class MultiCaseFunction2(private val caseIndex: Int) : (Any?, Any?) -> Any? {
    override fun invoke(context: Any?, args: Any?): Any? {
        val coroutineContext = context

        when (this.caseIndex) {
            0 -> {
                coroutineContext as SaverScope
                // The SaverScope is only type-checked; the saved value comes from the controller
                // alone.
                return (args as NavController).saveState()
            }

            1 -> {
                coroutineContext as List<*>
                args as ListPayload
                return Unit
            }

            2 -> {
                return TextFieldValue.a(
                    (coroutineContext as SaverScope),
                    (args as TextFieldValue)
                )
            }

            3 -> {
                return BaseSheetViewModel.e(
                    coroutineContext as Boolean?,
                    args as Boolean?
                )
            }

            4 -> {
                // Counts the thread context elements of a coroutine context
                val element = args as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val count = coroutineContext as? Int ?: 1
                    // Worked numbers: an Int context of 2 gives 3, and a non-Int context counts as
                    // 1 and gives 2. A context of 0 returns the element itself instead of a count.
                    // An element that is not a ThreadContextElement returns the context unchanged.
                    return if (count == 0) element else count + 1
                }
                return coroutineContext
            }

            5 -> {
                val binding = coroutineContext as StepBinding
                args as Map<*, *>
                // The map argument is only cast; the update uses nothing but the binding's root
                // view.
                ViewUtils.update(15, binding.root)
                return Unit
            }

            6 -> {
                // Only the Int argument fills a slot of the new state; the other slots are passed
                // as null.
                return OnboardingManager.State2.a(
                    (coroutineContext as OnboardingManager.State2),
                    null, (args as Int?), null, null, null, null, null, 125
                )
            }

            7 -> {
                // Compares by value; a null or non-Int argument throws instead of returning false.
                return coroutineContext as Int == args as Int
            }

            else -> {
                // Only the Boolean argument is taken from args; every other slot gets a fixed
                // null, false or zero.
                return VehicleBoundViewModel.RideState.a(
                    (coroutineContext as VehicleBoundViewModel.RideState),
                    null, null, null, null, null, null, null, null, false, false, null, null,
                    null, null, null, null, false, 0, null, false, false, false, null, false, null, false, null,
                    (args as Boolean), false, 402653183
                )
            }
        }
    }
}
