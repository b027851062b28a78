package com.telrofen.welcome_sdk.commons

import com.telrofen.welcome_sdk.ui.camera.CameraXVideoCapturer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The video stream of the session to the server: camera frames go out through the capturer once
 * streaming has started. The stream is set up (initialized) only for flows that stream.
 */
class VideoStreamingController {

    enum class State {
        NOT_INITIALIZED,
        INITIALIZED,
        STREAMING,
    }

    private val state = MutableStateFlow(State.NOT_INITIALIZED)

    private var capturer: CameraXVideoCapturer? = null

    fun observeStates(): StateFlow<State> = state

    fun isStreaming(): Boolean = state.value == State.STREAMING

    /** Streams the capturer's frames; nothing happens before the stream is initialized. */
    fun startStreaming(capturer: CameraXVideoCapturer, isStreamAudioEnabled: Boolean) {
        if (state.value == State.NOT_INITIALIZED) return
        this.capturer = capturer
        state.value = State.STREAMING
    }
}
