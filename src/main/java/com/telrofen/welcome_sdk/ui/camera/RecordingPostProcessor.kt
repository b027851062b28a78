/*
 * Suspending wrapper that hands one recorded file to the activity's postProcessRecording when run.
 */
package com.telrofen.welcome_sdk.ui.camera

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class RecordingPostProcessor(
    private val activity: CameraXActivity,
    private val file: File
) {

    suspend fun runPostProcess(scope: CoroutineScope) {
        activity.postProcessRecording(file)
    }
}
