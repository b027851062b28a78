/*
 * Holds the suspended state of VehiclesKeeperImpl.fetchCurrentVehicleInfo. When resumed, it calls
 * that function again with this object, so execution continues from the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package vehicles

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal final class FetchCurrentVehicleInfoContinuation(
    val keeper: VehiclesKeeperImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedKeeper: VehiclesKeeperImpl? = null
    var savedFlag: Boolean = false
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the suspend function to reuse this continuation
        this.label = this.label or Int.MIN_VALUE
        // Each resumption passes this same object, so the saved fields persist between steps.
        return keeper.fetchCurrentVehicleInfo(false, this)
    }
}
