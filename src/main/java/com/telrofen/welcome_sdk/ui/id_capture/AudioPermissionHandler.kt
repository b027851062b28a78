package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.welcome_sdk.ui.id_capture.event.RecordAudioPermissionState
import kotlinx.coroutines.flow.StateFlow

/**
 * Asks for the record-audio permission that streaming with audio needs (the hosting activity
 * implements it).
 */
interface AudioPermissionHandler {
    val recordAudioPermissionState: StateFlow<RecordAudioPermissionState>

    fun isGrantedAudioPermission(): Boolean

    fun requestRecordAudioPermission()
}
