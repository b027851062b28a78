/*
 * Bundles twelve stateless two-argument callbacks into one function object, with the branch chosen
 * by the kind given at construction; the marker byte is not stored. Each branch casts p1 and p2 to
 * its expected types. It then does one of three things: forwards them to a static helper, builds a
 * modified copy of a view-model state, or adds a coroutine context element to a context. Kinds 0
 * to 10 have their own branches, and any other value reaches the save-for-future-use branch.
 * Arguments of the wrong type fail at the first cast.
 */
package app.compose.layout

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.LayoutDirection
import com.stripe.android.link.ui.`ComposableSingletons$LinkSpinnerKt`
import com.stripe.android.link.ui.inline.`ComposableSingletons$LinkInlineSignupKt`
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.`ComposableSingletons$CvcRecollectionScreenKt`
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import coroutines.CopyableContextElement
import flags.ChangedFlags
import io.bratavo.voi.home.HomeComposables
import io.bratavo.voi.home.HomeRideViewModel
import io.bratavo.voi.home.HomeViewModel
import app.rides.ui.RideData
import ride.RideStatus
import ride.RideStatusMapper
import selection.SelectedItem
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument lambda without captured state whose behaviour is selected by [kind].
 */
class MultiLambda(marker: Byte, @JvmField val kind: Int) : (Any?, Any?) -> Any? {

    // This constructor always selects kind 1, whatever value is passed.
    constructor(unused: Int) : this(0, 1)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val intValue = p1 as Int
                val direction = p2 as LayoutDirection
                // The same static object receives every call, with 0 as the fixed first argument
                // ahead of the int and layout direction.
                Alignment.a_2.n.a(0, intValue, direction)
            }
            1 -> {
                val composer = p1 as Composer
                // The int is only type-checked; the composable gets flags from
                // ChangedFlags.update(1) instead.
                p2 as Int
                HomeComposables.content(composer, ChangedFlags.update(1))
                Unit
            }
            2 -> {
                val state = p1 as HomeViewModel.State
                // The copy puts this selection into the state; in another slot it passes
                // state.lastSelection only when the selection is null, and null otherwise. The two
                // trailing ints go to copy as given.
                val selection = p2 as SelectedItem?
                HomeViewModel.State.copy(
                    state, false, null, null, null, null, null, null, false, false,
                    false, null, null, null, null, null, null, selection, null, null, null, false, false, false,
                    false, null, null, false, false, if (selection == null) state.lastSelection else null, false, null, null, false,
                    2147352575, 15,
                )
            }
            3 -> {
                val state = p1 as HomeRideViewModel.State
                val rideData = p2 as RideData
                // The status is derived once and reused. When it is RIDING, null goes in place of
                // the saved start and end times; any other status carries them over. The status
                // and hasActiveRide() are also passed to copy.
                val status = RideStatusMapper.statusOf(rideData)
                val riding = status == RideStatus.RIDING
                val active = rideData.hasActiveRide()
                val savedStartTime = state.savedStartTime
                HomeRideViewModel.State.copy(
                    state, null, false, null, false, false, false, null, null, false,
                    null, null, null, null, null, null, null, false,
                    if (!riding) savedStartTime else null, if (!riding) state.savedEndTime else null, false, null,
                    null, false, false, false, status, active, null, null, null, 972685311,
                )
            }
            4 -> {
                // The SaverScope is only type-checked; the saved value comes from the
                // TextDecoration's b().
                p1 as SaverScope
                (p2 as TextDecoration).b()
            }
            5 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The second argument is false when the low two bits equal 2 and true otherwise;
                // for example, intValue 2 gives (0, false) and 3 gives (1, true). If w returns
                // false, O is called. Either way the branch returns Unit.
                if (!composer.w(1 and intValue, (intValue and 3) != 2)) {
                    composer.O()
                }
                Unit
            }
            6 -> {
                p1 as SaverScope
                (p2 as SheetState).e.m() as SheetValue
            }
            7 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // A CopyableContextElement is replaced by its copyForChild() result before being
                // added; every other element is added to the context unchanged.
                if (element is CopyableContextElement) context.plus(element.copyForChild()) else context.plus(element)
            }
            // Kinds 8 to 10 pass the composer and int straight through and return the helper's
            // result.
            8 -> `ComposableSingletons$LinkSpinnerKt`.a(p1 as Composer, p2 as Int)
            9 -> `ComposableSingletons$LinkInlineSignupKt`.i(p1 as Composer, p2 as Int)
            10 -> `ComposableSingletons$CvcRecollectionScreenKt`.a(p1 as Composer, p2 as Int)
            else -> {
                val booleanValue = p1 as Boolean
                // p1 carries the boolean and p2 the string, but the helper takes the string first,
                // so the arguments are swapped on the way in.
                SaveForFutureUseController.b(p2 as String, booleanValue)
            }
        }
    }
}
