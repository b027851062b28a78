/*
 * Wraps a call to FaceDetectionFeedback as a composable function object that passes the preview
 * params and message along; invoking it renders that feedback.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.selfie_scan.state.CameraPreviewParams

internal class FaceDetectionFeedbackContent(
    private val params: CameraPreviewParams,
    private val message: String,
    private val flags: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() { render() }

    @Composable
    private fun render() {
        FaceDetectionFeedback(params, message)
    }
}
