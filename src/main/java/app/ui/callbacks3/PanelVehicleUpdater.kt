package app.ui.callbacks3

import androidx.lifecycle.J_2
import app.geo.ZoneOfOperationState
import io.bratavo.voi.help.HelpViewModel.HelpState
import io.bratavo.voi.home.HomeViewModel2
import kotlin.jvm.functions.Function1
import vehicles.VehicleType

// Shared observer: kind 0 derives help state flags from the zone's vehicle types,
// kind 1 sets the value when it changed, any other kind sets the home state as is.
internal class PanelVehicleUpdater(
    private val liveData: J_2<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (liveData.value as HelpState?)?.let { state ->
                val zone = p1 as ZoneOfOperationState
                // SCOOTER in the zone sets the operation-restriction flag and EBIKE the
                // lost-and-found one; a zone with both sets both.
                state.copy(
                    isHelpPanelOperationRestrictionsEnabled = zone.type.contains(VehicleType.SCOOTER),
                    isLostAndFoundRestrictionsEnabled = zone.type.contains(VehicleType.EBIKE),
                )
            }.let {
                if (liveData.value != it) {
                    liveData.value = it
                }
            }

            // Unlike kind 0, this compares the raw input with the current value.
            1 -> if (liveData.value != p1) {
                liveData.value = p1
            }

            else -> liveData.value = p1 as HomeViewModel2.State?
        }
    }
}
