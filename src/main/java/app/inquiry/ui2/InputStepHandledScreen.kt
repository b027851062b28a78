/*
 * Binds an InputStep child to its props and an output handler, as a HandledScreen whose state type
 * is Nothing?.
 */
package app.inquiry.ui2

import actions.InputStep

class InputStepHandledScreen(
    override val child: InputStep,
    override val props: InputStep.InputStepProps,
    override val name: String,
    override val isSkippable: Boolean,
    override val handler: (InputStep.InputStepOutput) -> Unit,
) : HandledScreen<InputStep.InputStepProps, Nothing?, InputStep.InputStepOutput>
