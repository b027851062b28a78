/*
 * Mirrors the current zone's parking rules and city into a `StateFlow` for a parking guide
 * onboarding screen. At construction it launches a coroutine on the given UI context. That
 * coroutine maps the `geoData` snapshot `LiveData` to `State`, turns it into a flow and collects
 * each value into the state flow.
 */
package io.bratavo.voi.onboarding

import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import app.scope.ScopedViewModel as BaseViewModel
import geo.GeoData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import parking.ParkingStatus
import kotlin.coroutines.CoroutineContext

class ParkingGuideOnboardingViewModel(
  uiCoroutineContext: CoroutineContext,
  geoData: GeoData,
) : BaseViewModel(uiCoroutineContext) {
  data class State(
    val rules: List<ParkingStatus.ParkingRule> = emptyList(),
    val city: String? = null,
  )

  /**
   * Starts as `State()`, with empty rules and a null city, until the first snapshot arrives. Like
   * any `StateFlow`, it skips a new value equal to the current one.
   */
  private val mutableState = MutableStateFlow(State())
  val state = mutableState.asStateFlow()

  init {
    launch {
      geoData.snapshot().map { zone ->
        State(rules = zone.parkingStatus.rules, city = zone.city)
      }
        .asFlow()
        .collect(mutableState)
    }
  }
}
