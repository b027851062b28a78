// A stand-in for the ID-capture SDK's flow step (com.ixsafen.android.sdk.capture.ui.options), not
// served. One screen of a custom capture flow; the flow runs its steps in the order given.
package com.ixsafen.android.sdk.capture.ui.options

import java.io.Serializable

data class FlowStep(
    val action: FlowAction,
    /** The document kind for a document step, or the face capture variant for a face step. */
    val variant: String,
    val showIntro: Boolean,
) : Serializable

/** What a step captures; the declaration order is the order the SDK shows them in. */
enum class FlowAction {
    CAPTURE_DOCUMENT,
    CAPTURE_FACE,
}
