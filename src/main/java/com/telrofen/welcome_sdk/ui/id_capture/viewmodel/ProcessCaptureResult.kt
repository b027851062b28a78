/*
 * Chooses the step after a capture attempt: a stored exception is cleared and a retake follows, a
 * capture result flips the side and moves on, otherwise analysis resumes.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import kotlinx.coroutines.CoroutineScope

private class ProcessCaptureResult(private val viewModel: IdCaptureViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when {
            viewModel.lastException != null -> {
                // Cleared first so that the next pass doesn't retake again for the same failure.
                viewModel.lastException = null
                viewModel.handleRetakeScanClick()
            }

            viewModel.captureResultHolder.captureInfo() != null -> {
                // Any type other than FRONT_ID becomes FRONT_ID; so FRONT_ID becomes BACK_ID and
                // BACK_ID becomes FRONT_ID.
                viewModel.documentType =
                    if (viewModel.documentType != DocumentType.FRONT_ID) DocumentType.FRONT_ID else DocumentType.BACK_ID

                viewModel.proceedWithNextSideCapture()
            }

            else -> viewModel.pauseAnalysis = false
        }
    }
}
