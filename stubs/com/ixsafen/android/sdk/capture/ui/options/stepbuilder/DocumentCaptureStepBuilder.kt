// A stand-in for the ID-capture SDK's document step builder, not served. Builds one document capture
// step for the document kind chosen.
package com.ixsafen.android.sdk.capture.ui.options.stepbuilder

import com.ixsafen.android.sdk.capture.ui.options.FlowAction
import com.ixsafen.android.sdk.capture.ui.options.FlowStep

class DocumentCaptureStepBuilder private constructor(private val documentKind: String) {

    fun build(): FlowStep = FlowStep(FlowAction.CAPTURE_DOCUMENT, documentKind, showIntro = false)

    companion object {
        @JvmStatic fun forDrivingLicence() = DocumentCaptureStepBuilder("DRIVING_LICENCE")
        @JvmStatic fun forPassport() = DocumentCaptureStepBuilder("PASSPORT")
        @JvmStatic fun forNationalIdentity() = DocumentCaptureStepBuilder("NATIONAL_IDENTITY_CARD")
        @JvmStatic fun forResidencePermit() = DocumentCaptureStepBuilder("RESIDENCE_PERMIT")
        @JvmStatic fun forWorkPermit() = DocumentCaptureStepBuilder("WORK_PERMIT")
        @JvmStatic fun forVisa() = DocumentCaptureStepBuilder("VISA")
        @JvmStatic fun forGenericDocument() = DocumentCaptureStepBuilder("GENERIC")
    }
}
