/*
 * Callback object whose invoke takes no arguments and does nothing.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

internal object ComposableSingletonsIdCaptureCommonIssuesKt4_3 : () -> Unit {

    override fun invoke() {
    }
}
