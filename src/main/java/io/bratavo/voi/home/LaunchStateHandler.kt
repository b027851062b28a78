/*
 * Callable that tracks a web-view-opened event, then switches the home UI to scanning.
 */
package io.bratavo.voi.home

import analytics.WebViewOpened

class LaunchStateHandler(private val viewModel: HomeViewModel2) : () -> Unit{

    override fun invoke() {
        viewModel.eventTracker.track(WebViewOpened())
        viewModel.uiState.value = HomeViewModel2.HomeUiStateVariants.HomeScanningState
    }
}
