package app.dalritec.ui

import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import app.geo.GeoDataFlow
import app.geo.MinimumRiderAge
import app.user.UserSettings
import app.scope.ScopedViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.bratavo.voi.ride.RideController
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GroupRidesTermsViewModel
    @Inject
    constructor(
        uiCoroutineContext: CoroutineContext,
        private val geoData: GeoDataFlow,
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
                geoData.state.map {
                    getStateForToken(it)
                }.asFlow().collect(stateFlow)
            }
        }

        fun onConfirm() {
            launch {
                rideFlow.awaitPrice()
            }
        }
    }
