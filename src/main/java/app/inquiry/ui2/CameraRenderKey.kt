/*
 * Render key for a document camera screen, holding its binding props, step name, skip flag and
 * output callback.
 */
package app.inquiry.ui2

import document.DocumentStep

class CameraRenderKey(
    val props: DocumentStep.CameraScreenBinding,
    override val name: String,
    val skippable: Boolean,
    val stateHolder: (DocumentStep.DocumentStepOutput) -> Unit,
): RenderKey {
    override val isSkippable: Boolean
        get() = throw NullPointerException()
}
