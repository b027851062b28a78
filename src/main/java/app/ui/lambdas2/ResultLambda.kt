/*
 * Implements a stateless two-argument function selected by kind. Kinds 0 and 8 return updated
 * state copies, while kinds 1, 2 and 4 return values to save in a SaverScope. Kind 3 forwards an
 * intrinsic measurement and kind 5 applies insets. Kinds 6 and 7 only check argument types, and
 * any other kind compares two Ints strictly.
 */
package app.ui.lambdas2

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera2.CameraProperties
import app.databinding.StepBinding
import app.face.Pose
import app.font.InsetsUtils
import app.pager.CarouselLayoutInfo
import app.subscription.PassKeeper
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.VehicleBoundViewModel

internal class ResultLambda(
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = p1 as HomeViewModel3.State2
                val reefCard = p2 as app.contentcard.ContentCard?
                var merged = state.reefContentCard
                // As in the default card reducer, a non-null card clears reefContentCard, but here
                // the new card goes to rentalContentCard.
                if (reefCard != null) {
                    merged = null
                }
                state.copy(reefContentCard = merged, rentalContentCard = reefCard)
            }
            1 -> {
                val scope = p1 as SaverScope
                p2 as BaselineShift
                p2.multiplier
            }
            2 -> {
                val scope = p1 as SaverScope
                p2 as LineHeightStyle.c_2
                p2.a
            }
            3 -> (p1 as IntrinsicMeasurable).O(p2 as Int)
            4 -> {
                val scope = p1 as SaverScope
                p2 as CarouselLayoutInfo
                // The saved list is item, offset, count. The offset is clamped to between -0.5 and
                // 0.5 first, so 0.8 is stored as 0.5.
                listOf(
                    p2.currentItem,
                    p2.currentItemOffsetFraction.coerceIn(-0.5f, 0.5f),
                    p2.itemCountState.value,
                )
            }
            5 -> {
                val binding = p1 as StepBinding
                p2 as Map<*, *>
                val root: ConstraintLayout = binding.root
                InsetsUtils.applyInsets(15, root)
                Unit
            }
            6 -> {
                // Both arguments are only cast, and the call returns Unit without any other
                // effect.
                p1 as Pose
                p2 as Boolean
                Unit
            }
            7 -> {
                p1 as List<*>
                p2 as CameraProperties
                Unit
            }
            8 -> {
                val state = p1 as VehicleBoundViewModel.RideState
                val passState = p2 as PassKeeper.PassState
                val currentPassState = state.ridePlanStatus
                // passIsBeingUsed is true only when a pass state was already recorded and the new
                // one differs. The first pass state, replacing null, yields false.
                state.copy(
                    passIsBeingUsed = currentPassState != null && currentPassState != passState,
                    ridePlanStatus = passState,
                )
            }
            else -> (p1 as Int) > (p2 as Int)
        }
    }
}
