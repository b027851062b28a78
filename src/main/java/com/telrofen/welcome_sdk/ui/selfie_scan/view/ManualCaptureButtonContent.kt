/*
 * Wraps ManualCaptureButton as a composable function object that forwards the given BoxScope and
 * click handler when invoked.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class ManualCaptureButtonContent(
    private val scope: BoxScope,
    private val onClick: () -> Unit,
    private val flags: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ManualCaptureButton(scope, onClick)
    }
}
