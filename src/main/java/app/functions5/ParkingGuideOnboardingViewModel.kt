/*
 * Holds the onboarding state of the parking guide for the current zone. On creation it starts a
 * coroutine in the view model's scope that turns each zone update from AreaStatusProvider into a
 * State and writes it into mutableState. uiState exposes that flow read-only.
 */
package app.functions5

import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import app.geo.AreaStatusProvider
import parking.ParkingGuide.AddressFieldCategory
import app.scope.ScopedViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ParkingGuideOnboardingViewModel(
    uiCoroutineContext: CoroutineContext,
    geoData: AreaStatusProvider,
) : ScopedViewModel(uiCoroutineContext) {

    data class State(
        val rules: List<AddressFieldCategory> = emptyList(),
        val zoneName: String? = null,
        val isLeHavreZone: Boolean? = null,
    )

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val uiState: StateFlow<State> = mutableState.asStateFlow()

    init {
        // Keeps the state in sync with the current zone.
        launch {
            // getState() is LiveData: it is mapped, then turned into a Flow with asFlow. A null
            // zone gives empty rules, a null name and isLeHavreZone false, whereas the initial
            // State leaves isLeHavreZone null.
            geoData.getState().map { zoneInfo ->
                val label = zoneInfo?.name
                val isLeHavre = zoneInfo?.code == "LEHAVRE"
                State(zoneInfo?.addressFormValues?.genericParkingRules.orEmpty(), label, isLeHavre)
            }.asFlow().collect(mutableState)
        }
    }
}
