/*
 * Adapts a Step to HandledScreen by returning fixed constructor values: stepKey as props, enabled
 * as skippability and key as name.
 */
package app.inquiry.ui2

import app.handlers.ActionHandler
import app.network.ActionLambda
import app.wiring.Step

public class StepEntry(
    public val child: Step,
    public val stepKey: Step.StepKey,
    private val key: String,
    private val enabled: Boolean,
    private val handler: ActionLambda,
) : HandledScreen {

    override fun getProps(): Any = stepKey

    override fun isSkippable(): Boolean = enabled

    /**
     * The ActionLambda is handed out directly as the Step.Event callback.
     */
    override fun getHandler(): Function1<Step.Event, Unit> = handler

    override fun getChild(): ActionHandler = child

    override fun getName(): String = key
}
