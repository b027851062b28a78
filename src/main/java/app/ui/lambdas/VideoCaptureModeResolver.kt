/*
 * Decides which video capture mode a government ID step should use, combining the step's
 * configured modes with the state of a capture manager created with the resolver.
 * resolveCaptureType holds the core rules, usesStreamOrUpload builds on it, and the companion
 * check answers from the configuration and the factory flag alone, without an instance.
 */
package app.ui.lambdas

import app.capture.ErrorReason
import app.connection.CaptureUi
import app.webrtc.ElementPayload
import app.webrtc.WebRtcManagerLoader
import com.jalrador.sdk2.inquiry.network.dto.NextStep

class VideoCaptureModeResolver {
    /**
     * Created once per resolver; when null, stopCapture does nothing and isCaptureConnected
     * returns false.
     */
    val capture: ElementPayload? = WebRtcManagerLoader.createWebRtcManager()

    fun stopCapture() {
        capture?.stop()
    }

    // ── Capture mode logic ──────────────────────────────────────────────

    fun usesStreamOrUpload(renderProps: CaptureUi.GovernmentIdStepProps): Boolean {
        val mode = resolveCaptureType(renderProps)
        return mode == ErrorReason.Stream || mode == ErrorReason.Upload
    }

    fun isCaptureConnected(): Boolean = capture?.isConnected() == true

    fun resolveCaptureType(renderProps: CaptureUi.GovernmentIdStepProps): ErrorReason {
        val config = renderProps.videoCaptureConfig
        val modes = config.c
        // Without Video among the configured file types, no capture mode applies at all.
        if (NextStep.GovernmentId.CaptureFileType.Video !in config.b) return ErrorReason.None

        val isCompleted = capture?.isCompleted() ?: false
        // With no capture manager, completion counts as false and fallback as true, so Upload wins
        // whenever it is configured.
        val hasFallback = capture?.hasFallback() ?: true

        val resolvedMode = config.c.firstOrNull()

        // Stream preferred but unavailable: fall back to Upload if allowed
        if (resolvedMode == ErrorReason.Stream && !(WebRtcManagerLoader.factory.value as Boolean)) {
            return if (ErrorReason.Upload in config.c) ErrorReason.Upload else ErrorReason.None
        }
        // Order matters: with modes [Stream, Upload] and streaming available, fallback still
        // yields Upload before completion or the preferred Stream are checked.
        if (hasFallback && ErrorReason.Upload in modes) return ErrorReason.Upload
        if (isCompleted) return ErrorReason.None
        // Reached only when Upload is not chosen and capture is not completed, so [Stream] with a
        // manager that reports no fallback resolves to Stream.
        return modes.firstOrNull() ?: ErrorReason.None
    }

    companion object {
        /**
         * Returns false only when video is required, Stream is the preferred mode
         * and streaming is unavailable.
         */
        @JvmStatic
        fun isCaptureBlocked(renderProps: CaptureUi.GovernmentIdStepProps): Boolean {
            val config = renderProps.videoCaptureConfig
            val modes = config.c
            val videoRequired = NextStep.GovernmentId.CaptureFileType.Video in config.b
            val preferredMode = modes.firstOrNull()
            return !videoRequired || preferredMode != ErrorReason.Stream || WebRtcManagerLoader.factory.value as Boolean
        }
    }
}
