/*
 * Turns each zone emitted by geoData into a parking-guide State for the screen. The init block
 * maps the zone's LiveData to a State, using navigation arguments read from SavedStateHandle. It
 * converts the result to a Flow and collects it into mutableState, so state always follows the
 * latest zone. Rules for a requested context are shown when present; otherwise the zone's general
 * rules are shown.
 */
package io.bratavo.voi.parking.guide

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import b10.UserSettings
import c10.orFalse
import gx.GeoData
import io.bratavo.voi.observability.errors.NonFatalError
import ky.ErrorDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.scope.ScopedViewModel as BaseViewModel
import sy.ZoneGuide
import z10.CoroutineContextHolder

internal class ParkingGuideViewModel(
  uiCoroutineContext: CoroutineContextHolder,
  geoData: GeoData,
  savedStateHandle: SavedStateHandle,
  private val userSettings: UserSettings,
  private val errorDispatcher: ErrorDispatcher
) : BaseViewModel(uiCoroutineContext) {
  /**
   * Holds the default State, with empty rules, until the first zone arrives; only the init
   * collector writes it.
   */
  private val mutableState = MutableStateFlow(State())
  val state = mutableState.asStateFlow()

  init {
    // collect(mutableState) sets each mapped State as the current value for as long as the view
    // model's scope runs.
    launch {
      geoData.zone().map { zone ->
        val contextKey = savedStateHandle.get<String>("request_contextual_guide") ?: ""
        // A key that matches no context gives null, which leads to the general-rules branch below.
        val requestedContext = ZoneGuide.Context.values().firstOrNull { it.key() == contextKey }

        val rules = when (requestedContext) {
          null -> null
          else -> when (requestedContext) {
            ZoneGuide.Context.FREE_FLOATING_CONTEXT -> zone.guide.freeFloatingRules
            ZoneGuide.Context.NO_PARKING_CONTEXT -> zone.guide.noParkingRules
            ZoneGuide.Context.PARKING_SPOT_CONTEXT -> zone.guide.parkingSpotRules
            ZoneGuide.Context.SOFT_MPZ_CONTEXT -> zone.guide.softMpzRules
          }
        }

        // Falls back to the zone's general rules when no contextual guide is requested or available
        with(zone) {
          when {
            // Only this branch sets context; zoneName stays null here.
            rules != null && rules.isNotEmpty() -> State(
              rules = rules,
              isLeHavreZone = isLeHavreZone(),
              context = requestedContext
            )
            // Reached when a context was requested but its rule list is empty, so the gap is
            // reported before falling back to the general rules.
            requestedContext != null && rules != null -> {
              errorDispatcher.report(NonFatalError.ParkingGuideAbsent(contextKey = requestedContext.key()))
              State(zoneName = name, isLeHavreZone = isLeHavreZone(), rules = guide.rules)
            }
            else -> State(zoneName = name, isLeHavreZone = isLeHavreZone(), rules = guide.rules)
          }
        }.copy(
          doEndRide = savedStateHandle.get<Boolean>("do_end_ride").orFalse(),
          hideDoNotShowAgain = savedStateHandle.get<Boolean>("hide_opt_out").orFalse()
        )
      }.asFlow().collect(mutableState)
    }
  }

  /**
   * hideDoNotShowAgain defaults to true, but every emitted State overwrites it from the saved
   * hide_opt_out argument.
   */
  data class State(
    val rules: List<ZoneGuide.Rule> = emptyList(),
    val zoneName: String? = null,
    val isLeHavreZone: Boolean? = null,
    val doEndRide: Boolean = false,
    val hideDoNotShowAgain: Boolean = true,
    val isDoNotShowAgainChecked: Boolean = false,
    val context: ZoneGuide.Context? = null,
  )

}
