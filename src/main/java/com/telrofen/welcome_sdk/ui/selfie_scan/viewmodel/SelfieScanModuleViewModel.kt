/*
 * Drives the selfie-scan module through its steps. The first step comes from the tutorial setting,
 * and later steps from UI events. Every step change goes into one state flow, which the UI reads
 * and an init-time collector watches to set the screen name and send analytics events. onEvent is
 * the only public way to advance. The tutorial path checks camera permission before reaching the
 * camera.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.RepositoryHelper
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.utils.EventUtilsWrapper
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.ui.selfie_scan.event.InitSelfieScanUiEvent
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieModuleUiState
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * internalConfig is read only in init, for the footer flag, and is not kept as a property.
 */
internal class SelfieScanModuleViewModel(
    internalConfig: IncodeWelcome.InternalConfig,
    val eventUtilsWrapper: EventUtilsWrapper,
    val selfieScan: SelfieScan,
    private val permissionManager: RepositoryHelper,
    val screenNameHolder: StateHolder
) : ViewModel() {

    private val _state = MutableStateFlow(SelfieModuleUiState())

    val state: StateFlow<SelfieModuleUiState> = _state

    init {
        // Report the current screen and analytics event whenever the step changes
        viewModelScope.launch {
            // The collector sees whole states, not just steps, so a change to any field
            // (showFooter included) re-sends the screen and event for the current step. A
            // StateFlow skips equal states, so an unchanged copy reports nothing.
            _state.collect { uiState ->
                when (uiState.step) {
                    SelfieScanStep.CameraScan -> {
                        screenNameHolder.setScreen(ScreenName.SELFIE_CAMERA_CAPTURE)
                        eventUtilsWrapper.sendEvent(Event.START_SELFIE)

                    }
                    // Only the screen name is set for this step; no analytics event is sent.
                    SelfieScanStep.PermissionOnboarding -> {
                        screenNameHolder.setScreen(ScreenName.FAKE_PERMISSION)
                    }
                    SelfieScanStep.Tutorial -> {
                        screenNameHolder.setScreen(ScreenName.SELFIE_CAPTURE_TUTORIAL)
                        eventUtilsWrapper.sendEvent(Event.TUTORIAL_SELFIE)
                    }
                }
            }
        }

        // A StateFlow collector always gets the latest value when it starts, so this first step is
        // reported even if collection begins after the assignment.
        _state.value = _state.value.copy(
            step = if (selfieScan.showTutorials) {
                SelfieScanStep.Tutorial
            } else {
                SelfieScanStep.CameraScan
            },
            showFooter = internalConfig.uiConfig().showFooter
        )
    }

    private fun handleTutorialContinueClicked() {
        // With camera permission already held, Tutorial goes straight to CameraScan and
        // START_SELFIE is sent. Without it, the step becomes PermissionOnboarding until a
        // PermissionGranted event arrives.
        if (permissionManager.hasPermission(RepositoryHelper.BaseFeature.Camera)) {
            handlePermissionGranted()
        } else {
            _state.update {
                it.copy(step = SelfieScanStep.PermissionOnboarding)
            }
        }
    }

    private fun handlePermissionGranted() = _state.update { it.copy(step = SelfieScanStep.CameraScan) }


        /**
         * Each event is handled in its own viewModelScope coroutine, so handling stops once the
         * ViewModel is cleared.
         */
        fun onEvent(event: InitSelfieScanUiEvent) {
        viewModelScope.launch {
            when (event) {
                InitSelfieScanUiEvent.ContinueFromTutorial -> handleTutorialContinueClicked()
                InitSelfieScanUiEvent.PermissionGranted -> handlePermissionGranted()
            }
        }
    }
}
