/*
 * Maps the manager's level stream to screen state: each non-null level picks an animation
 * resource, stores it in one shared holder and marks the upgrade as shown. A null level leaves the
 * last state in place, because switchMap returns that same holder either way. Level events for the
 * fragment go through a separate single-event stream.
 */
package io.bratavo.voi.loyalty

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import androidx.lifecycle.switchMap

class LoyaltyUpgradeViewModel(
    loyaltyManager: LoyaltyManager,
    private val analyticsEventDispatcher: EventTracker,
) : ViewModel() {

    private val _uiState = MutableLiveData<State?>()

    /**
     * The UI state; a new animation is picked whenever the loyalty level changes.
     */
    val uiState = loyaltyManager.observeLevel()
        .switchMap { level ->
            if (level != null) {
                // Raw animation resources for each upgraded level
                val animation = when (level) {
                    // Lowest and any status other than the three upgraded levels throw here, so
                    // the manager must emit only upgraded levels.
                    LoyaltyStatus.Lowest -> error("Level upgrade should not be shown when level is one")
                    LoyaltyStatus.LevelTwo -> 2132017194
                    LoyaltyStatus.LevelThree -> 2132017193
                    LoyaltyStatus.LevelFour -> 2132017192
                    else -> error("Level upgrade should not be shown when loyalty is disabled or paused")
                }

                _uiState.value = State(animation)

                loyaltyManager.markUpgradeShown()
            }

            _uiState
        }

    sealed class LoyaltyLevel {
        object ActiveLevel : LoyaltyLevel()
        object InactiveLevel : LoyaltyLevel()
    }

    private val _eventStream = SingleLiveEvent<LoyaltyLevel>(null)
    val exposedLevels = _eventStream

    data class State(
        val animation: Int? = null,
    )
}
