/*
 * Merges an incoming value into the current state held by a live-data holder, with caseId choosing
 * which state type and field are updated. Each branch copies the current state with one field
 * changed and writes the copy back only when it differs, so observers see no no-op updates. A null
 * current state gives a null copy, which equals the current value, so nothing is written.
 */
package app.lambdas

import androidx.lifecycle.J_2
import app.user.Profile
import io.bratavo.voi.feedback.endride.OffboardingViewModel
import io.bratavo.voi.help.HelpViewModel
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel
import kotlin.jvm.functions.Function1
import vehicles.CurrentRideVehicle
import vehicles.VehicleType

class StateUpdateLambda(
    private val liveData: J_2<Any?>,
    private val caseId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val tags = p1 as List<*>?
                val newValue = (liveData.getValue() as OffboardingViewModel.OffboardingState?)?.copy(allTags = tags ?: emptyList())
                if (liveData.getValue() != newValue) liveData.setValue(newValue)
            }
            1 -> {
                val profile = p1 as Profile?
                val newValue = (liveData.getValue() as HelpViewModel.HelpState?)?.copy(userId = profile?.userId)
                if (liveData.getValue() != newValue) liveData.setValue(newValue)
            }
            else -> {
                // Any caseId other than 0 or 1 lands here. A vehicle with null details counts as
                // not an e-bike.
                val isEbike = (p1 as CurrentRideVehicle).details?.type == VehicleType.EBIKE
                val newValue = (liveData.getValue() as HowToParkViewModel.HowToParkState?)?.copy(
                    isEbike = isEbike,
                )
                if (liveData.getValue() != newValue) liveData.setValue(newValue)
            }
        }
        return Unit
    }
}
