package app.webrtc

import app.webrtc.ErrorReason

internal object WebRtcManagerLoader {

    val factory by lazy { createWebRtcManager() }

    // The WebRTC implementation is optional and only loaded when it is on the classpath.
    fun createWebRtcManager(): ErrorReason? {
        val clazz = try {
            Class.forName("com.jalrador.sdk2.inquiry.webrtc.impl.WebRtcManager")
        } catch (ex: ClassNotFoundException) {
            null
        }

        // Returns null both when the class is absent and when the created instance is not an
        // ErrorReason.
        return clazz?.newInstance() as? ErrorReason
    }
}
