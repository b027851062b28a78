/*
 * Implements RenderKey over fixed constructor values: the key string becomes name and the enabled
 * flag becomes isSkippable.
 */
package app.inquiry.ui2

import app.lambdas.GuardedDispatchLambda
import app.wiring.Step

public class KeyedStep(
    public val owner: Step.StepKey,
    private val key: String,
    private val enabled: Boolean,
    private val data: GuardedDispatchLambda,
) : RenderKey {

    override val isSkippable: Boolean get() = enabled

    override val name: String get() = key
}
