package com.telrofen.welcome_sdk.ui.selfie_scan.state

/**
 * The screen the selfie module shows: its tutorial, the camera permission onboarding, or the
 * camera scan itself.
 */
sealed interface SelfieScanStep {

    object Tutorial : SelfieScanStep

    object PermissionOnboarding : SelfieScanStep

    object CameraScan : SelfieScanStep
}
