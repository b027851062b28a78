/*
 * Turns the DorleNexFragment view model's state into Compose UI. Nothing is drawn until the
 * fragment has set the first state. A Lottie loader shows while the config fetch is idle or
 * loading, the update screen shows once it succeeds, and a loader with an error dialog shows when
 * it fails. Retry calls onRefreshData, which writes a new Completed result into the state and so
 * drives this choice again. Close and acknowledge both go through onBackPressed.
 */
package io.bratavo.voi.dorleNex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import dialog.showErrorDialog
import app.ui.tooltip.LottieLoader
import app.navigation2.Result2 as AsyncResult
import app.result.Result2
import app.dorlenex.DorleNexUpdateScreen

internal class DorleNexScreenContent(
    private val fragment: DorleNexFragment
) {

    @Composable
    operator fun invoke() {
        val viewModel = fragment.viewModel
        // observeAsState recomposes on each new state value, and it reads null until the fragment
        // posts the first one.
        when (val uiState = viewModel.state.observeAsState().value) {
            null -> Unit
            else -> when (val fetching = uiState.dorleNexConfigFetching) {
                is AsyncResult.Loading,
                AsyncResult.Idle -> LottieLoader()
                is AsyncResult.Completed -> when (val result = fetching.result) {
                    is Result2.Success -> DorleNexUpdateScreen(
                        scooterDorleNexConfig = result.value,
                        zoneConfig = uiState.zoneSpeedConfig,
                        onSelect = viewModel::onRouteSelected,
                        onAcknowledged = viewModel::onBackPressed
                    )

                    is Result2.Failure -> {
                        // The loader stays behind the dialog so the screen is not blank while the
                        // error is shown.
                        LottieLoader()
                        showErrorDialog(
                            fragment = fragment,
                            title = fragment.getString(2132020472),
                            message = fragment.getString(2132018163),
                            buttonText = fragment.getString(2132021126),
                            onRetry = viewModel::onRefreshData,
                            onClose = viewModel::onBackPressed,
                        )
                    }
                }
            }
        }
    }
}
