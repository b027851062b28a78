package com.ixsafen.android.sdk.capture.analytics

import com.ixsafen.android.sdk.capture.ui.CaptureType

/** Records the capture flow's screens as the user reaches them. */
interface AnalyticsInteractor {
    /** The face capture intro was shown for captureType. */
    fun trackFaceIntro(captureType: CaptureType)

    /** The document type selection screen was shown. */
    fun trackDocumentTypeSelection()

    /** The flow's final screen was shown. */
    fun trackFinalScreen()
}
