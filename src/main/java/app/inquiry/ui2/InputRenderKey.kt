/*
 * Render key for an input step, holding its props, step name, skip flag and a
 * ComponentStateHolder.
 */
package app.inquiry.ui2

import actions.InputStep
import app.factories.ComponentStateHolder

class InputRenderKey(
    val props: InputStep.InputStepProps,
    override val name: String,
    val skippable: Boolean,
    val stateHolder: ComponentStateHolder,
): RenderKey {
    override val isSkippable: Boolean
        get() = throw NullPointerException()
}
