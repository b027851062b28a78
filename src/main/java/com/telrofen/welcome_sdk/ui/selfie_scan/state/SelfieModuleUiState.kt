package com.telrofen.welcome_sdk.ui.selfie_scan.state

/**
 * Screen-level state for the selfie module: the current step, starting at Tutorial, and whether
 * the footer is shown.
 */
internal data class SelfieModuleUiState(
    val step: SelfieScanStep = SelfieScanStep.Tutorial,
    val showFooter: Boolean = true,
)
