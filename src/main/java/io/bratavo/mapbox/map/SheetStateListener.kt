/*
 * Reacts to the three t_2 callbacks, and only a does work, calling the switchOff action from the
 * fragment view model's current UI configuration.
 */
package io.bratavo.mapbox.map

import Jg.t_2

import Gf.d_2

internal class SheetStateListener(private val fragment: VoiMapComposeFragment) : t_2 {

    override fun a(event: d_2) {
        // Each safe call skips silently when the UI state, configuration or switchOff is null.
        fragment.viewModel.uiState.value?.configuration?.switchOff?.invoke()
    }

    override fun b(event: d_2) {
        // do nothing
    }

    override fun c(event: d_2) {
        // do nothing
    }
}
