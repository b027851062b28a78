package workflow2

import kotlinx.coroutines.flow.Flow

/**
 * A unit of work run by a `WorkflowContextAdapter`; its outputs come from the [Flow] returned by [run].
 */
public interface Worker2<out OutputT> {
    public fun isSameWorkerAs(otherWorker: Worker2<*>) : Boolean = equals(otherWorker)
    /**
     * By default, any two workers of the same runtime class count as compatible.
     */
    public fun isCompatibleWith(otherWorker: Worker2<*>) : Boolean = otherWorker.javaClass == javaClass
    public fun run(): Flow<OutputT>
}
