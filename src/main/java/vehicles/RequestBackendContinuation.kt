/*
 * Holds the suspended state of VehiclesKeeperImpl.requestBackend and calls it again with this
 * object when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package vehicles

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal final class RequestBackendContinuation(
    val keeper: VehiclesKeeperImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var label: Int = 0
    /**
     * Holds the latest Result passed to invokeSuspend and is overwritten on each resumption.
     */
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the suspend function to reuse this continuation
        this.label = this.label or Int.MIN_VALUE
        return keeper.requestBackend(null, false, null, this)
    }
}
