/*
 * Flags toggling the capture screen's close button and blurred image display.
 */
package com.telrofen.welcome_sdk.ui.id_capture

data class CaptureUIConfigs(
    val canShowCloseButton: Boolean = false,
    val showImageAsBlurred: Boolean = false
)
