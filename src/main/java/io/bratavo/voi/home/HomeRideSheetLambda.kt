/*
 * Renders the ride sheet's vehicle card from the activity view model's header state. Nothing is
 * emitted unless that header is a VehicleHeader. The close callback is cached across
 * recompositions and rebuilt only when the header or the view model changes.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.Composer
import app.messaging.DispatchAction
import featureflags.providerAsBoolean
import flowstate.collectState
import app.ride.VehicleCard

/** Creates the VehicleCard for the ride sheet with resolved dependencies. */
class HomeRideSheetLambda(
    val fragment: HomeFragment,
    val viewModel: HomeViewModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composerActivity: Composer,
        composerActivity1: Int,
    ) {
        // When no inputs changed and skipping is allowed, the previous output is kept.
        if ((composerActivity1 and 3) == 2 && composerActivity.skipping) {
            composerActivity.skipToGroupEnd()
            return
        }
        val header = fragment.activityViewModel.value.header.collectState(composerActivity, 0).value
        // Only a vehicle header shows the card
        if (header is VehicleHeaderViewModel.HeaderState.VehicleHeader) {
            val timeLeft = header.timeLeft
            val isAudioHapticsAvailable = fragment.featuresRegistry.audioHaptics().providerAsBoolean()
            val isManualThrottleVisible = fragment.featuresRegistry.manualThrottle().providerAsBoolean()
            val isEnableFacialRecognitionEnabled =
                fragment.featuresRegistry.facialRecognition().providerAsBoolean()
            composerActivity.startReplaceGroup(195469497)
            // changed compares the header by equality, while changedInstance compares the view
            // model by identity. An equal but new header object therefore keeps the cached close
            // action.
            val closeChanged = composerActivity.changed(header) or composerActivity.changedInstance(viewModel)
            var vehicleClose: Any? = composerActivity.rememberedValue()
            if (closeChanged || vehicleClose === Composer.Empty) {
                vehicleClose = DispatchAction(4, header, viewModel)
                composerActivity.updateRememberedValue(vehicleClose)
            }
            @Suppress("UNCHECKED_CAST")
            val onClose = vehicleClose as Function0<Unit>
            composerActivity.endReplaceGroup()
            // The three feature booleans are read once per composition from their providers, not
            // collected as flows.
            VehicleCard(
                timeLeft,
                header.vehicle,
                header.onBatteryInfoClicked,
                null,
                onClose,
                header.onReportClicked,
                isAudioHapticsAvailable,
                isManualThrottleVisible,
                isEnableFacialRecognitionEnabled,
                composerActivity,
                0,
            )
        }
    }
}
