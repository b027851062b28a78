package com.telrofen.welcome_sdk.modules

import androidx.annotation.Keep

/**
 * The selfie step. autoCaptureTimeoutMs is how long auto capture runs before the screen switches
 * to manual capture.
 */
@Keep
class SelfieScan private constructor(builder: Builder) : BaseModule() {

    override val module: Modules get() = Modules.SELFIE

    val showTutorials: Boolean = builder.showTutorials
    val streamAudioEnabled: Boolean = false
    val autoCaptureTimeoutMs: Long = DEFAULT_AUTO_CAPTURE_TIMEOUT_MS

    @Keep
    class Builder {
        internal var showTutorials: Boolean = true

        fun setShowTutorials(showTutorials: Boolean): Builder = apply { this.showTutorials = showTutorials }

        fun build(): SelfieScan = SelfieScan(this)
    }

    companion object {
        const val DEFAULT_AUTO_CAPTURE_TIMEOUT_MS = 16_000L
    }
}
