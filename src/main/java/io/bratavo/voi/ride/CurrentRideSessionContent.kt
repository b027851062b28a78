package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.feature.config.isEnabled

// @formatter:off
@Composable
private fun CurrentRideSessionComposeFragment.CurrentRideSessionContent(
    viewModel: CurrentRideSessionViewModel,
    state: State<CurrentRideSessionViewModel.RideDetailsState>,
) = CurrentRideSession(
    messagesHost = dialogVisible.value,
    rideTime = state.value.rideTime,
    vehicle = state.value.vehicle,
    showSeeDamages = viewModel.shouldShowDamages(),
    seeDamagesValue = if (viewModel.shouldShowDamages()) state.value.damagesValue else null,
    activeSection = state.value.activeSection,
    onPauseRide = viewModel::onPauseRide,
    onEndRide = viewModel::onEndRide,
    onResumeRide = viewModel::onResumeRide,
    registerInsurance = { onRegisterInsurance() },
    contactSupport = viewModel::onContactSupportClicked,
    requestHelmetUnlock = viewModel::onHelmetUnlockClicked,
    howToRide = viewModel::onHowToRideClicked,
    onUIEvent = viewModel::onUIEvent,
    showMissingDamagesMessage = state.value.showMissingDamagesMessage,
    processingUnlockPurchase = state.value.processingUnlockPurchase,
    showRenderedSection = featuresRegistry.renderedSectionFeature().isEnabled(),
)
// @formatter:on
