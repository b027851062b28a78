package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

@Composable
internal fun VehicleScanResolverComposable(fragment: VehicleScanResolverFragment) {
    // Recomposes whenever stateHolder emits; all dialog callbacks go straight to the fragment.
    ResolverDialog(
        info = fragment.viewModel.stateHolder.collectAsState().value,
        onDismissRequest = fragment::onDialogDismiss,
        onActionTriggered = fragment::onActionTriggered,
        onActionRequested = fragment::onActionRequested
    )
}
