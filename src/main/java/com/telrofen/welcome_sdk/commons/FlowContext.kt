package com.telrofen.welcome_sdk.commons

import kotlinx.coroutines.flow.Flow

/**
 * The running flow's screen recording, as the capture screens see it.
 */
interface FlowContext {

    enum class RecordingState {
        NOT_REQUESTED,
        RECORDING,
        NOT_RECORDING,
        RECORDING_MANDATORY_PERMISSION_DENIED,
    }

    /** The recording's state, asking for it when the flow records. */
    fun observeRecording(isStreamAudioEnabled: Boolean): Flow<RecordingState>

    fun isScreenRecordingActive(): Boolean
}
