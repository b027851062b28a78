/*
 * Turns each enabled flag into a FeaturesUpdateAction and hands it to LiveDataUtils.update against
 * the shared state.
 */
package io.bratavo.voi.home

import androidx.lifecycle.MediatorLiveData
import io.bratavo.voi.home.VehiclesFilterViewModel.State
import livedata.LiveDataUtils

internal class FeaturesHandler(val state: MediatorLiveData<State>) :
    Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        LiveDataUtils.update(state, null, FeaturesUpdateAction(enabled))
    }
}
