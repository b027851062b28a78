/*
 * Binds a DocumentStep child to its camera screen binding and an output handler, forming a
 * HandledScreen whose state type is Nothing?.
 */
package app.inquiry.ui2

import document.DocumentStep

class DocumentHandledScreen(
    override val child: DocumentStep,
    override val props: DocumentStep.CameraScreenBinding,
    override val name: String,
    override val isSkippable: Boolean,
    override val handler: (DocumentStep.DocumentStepOutput) -> Unit,
): HandledScreen<DocumentStep.CameraScreenBinding, Nothing?, DocumentStep.DocumentStepOutput>
