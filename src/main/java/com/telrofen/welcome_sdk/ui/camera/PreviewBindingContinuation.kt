/*
 * Exposes the activity's preview-binding wait as one suspending call.
 */
package com.telrofen.welcome_sdk.ui.camera

internal class PreviewBindingContinuation(private val activity: CameraXActivity) {

    suspend fun runContinuation(): Boolean = activity.awaitPreviewUseCaseBinding()
}
