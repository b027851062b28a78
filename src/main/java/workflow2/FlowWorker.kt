/*
 * Adapts a given Flow into a worker whose run returns that same flow.
 */
package workflow2

import kotlinx.coroutines.flow.Flow

public class FlowWorker<OutputT>(
    public val name: String,
    private val work: Flow<OutputT>,
) : Worker2<OutputT> {
    /**
     * equals is not overridden here, so only the very same instance counts as the same worker.
     */
    public final override fun isSameWorkerAs(otherWorker: Worker2<*>) : Boolean = equals(otherWorker)

    /**
     * Compatible means the same class and, through toString, the same name.
     */
    public final override fun isCompatibleWith(otherWorker: Worker2<*>) : Boolean =
            super.isCompatibleWith(otherWorker) && toString() == otherWorker.toString()

    public final override fun run(): Flow<OutputT> = work

    public final override fun toString(): String = "FlowWorkflowWorker($name)"
}
