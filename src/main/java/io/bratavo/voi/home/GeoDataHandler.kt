/*
 * Wraps each incoming GeoSnapshot in a GeoDataUpdateAction and applies it through
 * LiveDataUtils.update to the shared state.
 */
package io.bratavo.voi.home

import androidx.lifecycle.MediatorLiveData
import geo.GeoSnapshot
import io.bratavo.voi.home.VehiclesFilterViewModel.State
import livedata.LiveDataUtils

internal class GeoDataHandler(private val state: MediatorLiveData<State>) :
    Function1<GeoSnapshot, Unit> {
    override fun invoke(geoSnapshot: GeoSnapshot) {
        LiveDataUtils.update(state, null, GeoDataUpdateAction(geoSnapshot))
    }
}
