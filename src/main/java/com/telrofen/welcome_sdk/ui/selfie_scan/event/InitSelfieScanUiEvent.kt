package com.telrofen.welcome_sdk.ui.selfie_scan.event

/**
 * What the selfie module's screens before the camera report: the tutorial's continue and the
 * camera permission granted in the permission onboarding.
 */
internal sealed interface InitSelfieScanUiEvent {

    object ContinueFromTutorial : InitSelfieScanUiEvent

    object PermissionGranted : InitSelfieScanUiEvent
}
