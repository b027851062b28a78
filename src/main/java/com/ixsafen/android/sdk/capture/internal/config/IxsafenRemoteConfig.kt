package com.ixsafen.android.sdk.capture.internal.config

/** The capture SDK's settings that its server turns on and off. */
interface IxsafenRemoteConfig {
    /** Whether the selfie and liveness captures run through the refactored capture screens. */
    val isRefactoredCaptureEnabled: Boolean
}
