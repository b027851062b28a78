package com.ixsafen.android.sdk.capture.flow

import com.ixsafen.android.sdk.capture.ui.CaptureType
import java.io.Serializable

/** What a capture step needs to start: the kind of capture, which decides the permissions asked. */
data class CaptureStepDataBundle(val captureType: CaptureType) : Serializable
