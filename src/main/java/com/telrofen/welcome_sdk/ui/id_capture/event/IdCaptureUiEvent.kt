package com.telrofen.welcome_sdk.ui.id_capture.event

/**
 * What the capture screen reports to its view model: buttons of the scan, help and review screens.
 */
internal sealed interface IdCaptureUiEvent {

    object HelpClicked : IdCaptureUiEvent

    object HelpCloseClicked : IdCaptureUiEvent

    object HelpScanClicked : IdCaptureUiEvent

    object HelpManualScanClicked : IdCaptureUiEvent

    object ManualCaptureClicked : IdCaptureUiEvent

    object ContinueClicked : IdCaptureUiEvent

    object RetakeScanClicked : IdCaptureUiEvent

    object ScanTheBackClicked : IdCaptureUiEvent

    object ScanTheFrontClicked : IdCaptureUiEvent

    object RetryClicked : IdCaptureUiEvent

    object CloseClicked : IdCaptureUiEvent

    object ReviewPhotoContinueClicked : IdCaptureUiEvent
}
