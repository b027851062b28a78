/*
 * Mirrors the current zone's age restrictions and maximum group size into a state flow for a
 * group-rides terms screen. Until the zone LiveData delivers a value, state holds the defaults: no
 * age restrictions and a group size of 5.
 */
package io.bratavo.voi.ride.group

import androidx.lifecycle.asFlow
import androidx.lifecycle.map

import geo.AgeRestrictions
import geo.GeoData

import io.bratavo.voi.ride.RideFlow

import usersettings.UserSettings

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.scope.ScopedViewModel as BaseViewModel

internal class GroupRidesTermsViewModel(
    uiCoroutineContext: CoroutineContext,
    private val geoData: GeoData,
    private val rideFlow: RideFlow,
    private val userSettings: UserSettings
) : BaseViewModel(uiCoroutineContext) {

    data class State(
        val ageRestrictions: AgeRestrictions? = null,
        val maxGroupSize: Int = 5,
    )

    private val mutableState: MutableStateFlow<State> =
        MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        launch {
            // Converted to a flow and collected for the view model's lifetime; the
            // MutableStateFlow acts as the collector, so each mapped State replaces the current
            // value.
            geoData.zone.map { zone ->
                State(zone.ageRestrictions, zone.maxGroupSize)
            }.asFlow().collect(mutableState)
        }
    }
}
