package app.ui.callbacks3

import androidx.lifecycle.J_2
import app.geo.ZoneOfOperationState
import io.bratavo.voi.help.HelpViewModel.HelpState
import io.bratavo.voi.home.HomeFilterViewModel
import kotlin.jvm.functions.Function1

// Shared observer: kind 0 updates a help state flag, kind 1 forwards the value as is,
// any other kind copies the zone's vehicle types into the home filter state.
internal class PanelStateUpdater(
    private val liveData: J_2<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (liveData.value as HelpState?)?.copy(isPanelStateEnabled = p1 as Boolean).let {
                if (liveData.value != it) {
                    liveData.value = it
                }
            }

            // Kind 1 writes every time, even when the value is unchanged.
            1 -> liveData.value = p1

            else -> (liveData.value as HomeFilterViewModel.State?)?.copy(
                vehicleTypes = (p1 as ZoneOfOperationState).type,
            ).let {
                // Skips equal states, so observers are not notified again; a null home filter
                // state stays null.
                if (liveData.value != it) {
                    liveData.value = it
                }
            }
        }
    }
}
