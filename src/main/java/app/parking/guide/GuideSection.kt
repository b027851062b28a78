/*
 * Adapts HowToParkViewModel state and actions into the arguments of GuideContent.
 */
package app.parking.guide

import androidx.compose.runtime.Composable
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel

@Composable
fun GuideSection(
    state: HowToParkViewModel.HowToParkState,
    padding: Int,
    screen: HowToParkViewModel,
    updateBackgroundColor: (Boolean) -> Unit
) {
    // A missing current zone becomes an empty name, the counter is shown only while
    // hideDoNotShowAgain is false, and the background callback always passes true.
    GuideContent(
        parkingMode = state.parkingMode,
        padding = padding,
        currentZoneName = state.currentZone?.name.orEmpty(),
        shouldShowCounter = !state.hideDoNotShowAgain,
        isDoNotShowAgainChecked = state.isDoNotShowAgainChecked,
        doEndRide = state.doEndRide,
        parkingActions = screen::parkingGuideActions,
        cityRegulationsActions = screen::cityRegulationsActions,
        updateBackgroundColor = { updateBackgroundColor(true) }
    )
}
