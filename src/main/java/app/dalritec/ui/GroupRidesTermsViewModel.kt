package app.dalritec.ui

import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import app.geo.AreaStatusProvider
import app.geo.MinimumRiderAge
import app.geo.ZoneInfo
import app.user.UserSettings
import app.scope.ScopedViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.bratavo.voi.ride.RideController
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

@HiltViewModel
class GroupRidesTermsViewModel
    @Inject
    constructor(
        uiCoroutineContext: CoroutineContext,
        private val geoData: AreaStatusProvider,
        private val rideFlow: RideController,
        private val userSettings: UserSettings,
    ) : ScopedViewModel(uiCoroutineContext) {
        // These defaults are shown until the first geo state arrives: up to 5 riders, no age line,
        // and no e-bike-only note.
        data class State(
            val ageRestrictions: MinimumRiderAge? = null,
            val maxGroupSize: Int = 5,
            val isEbikeOnlyForDalriTec: Boolean = false,
        )

        private val stateFlow = MutableStateFlow(State())
        val uiState = stateFlow.asStateFlow()

        init {
            /**
             * Every geo emission replaces the whole state, and StateFlow drops a new value that is
             * equal to the current one.
             */
            launch {
                geoData.getState().map {
                    getStateForToken(it)
                }.asFlow().collect(stateFlow)
            }
        }

        /** The terms the zone sets for a group ride: its minimum rider age, group size and e-bike-only rule. */
        private fun getStateForToken(zone: ZoneInfo) =
            State(zone.minimumAgeRequirement, zone.maxDalriTecSize, zone.onlyEbikeSupportForDalriTec)

        fun onConfirm() {
            // The screen closes as soon as the rider confirms (GroupRidesTermsScreen, as the tree's confirm action does),
            // which clears this view model: its scope would cancel the ride flow's entry into group mode under way.
            launch(NonCancellable) {
                rideFlow.awaitPrice()
            }
        }
    }
