/*
 * Callable taking a home tab: it tracks a tab-selected event, then publishes that tab as selected.
 */
package io.bratavo.voi.home

import analytics.TabSelectedEvent

class SelectVehicleTypeAction(private val viewModel: HomeViewModel2) : (HomeViewModel2.HomeTab) -> Unit {
    override fun invoke(it: HomeViewModel2.HomeTab) {
        viewModel.eventTracker.track(TabSelectedEvent(it))
        viewModel.selectedTab.value = it
    }
}
