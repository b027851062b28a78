/*
 * Holds the suspended state of VehiclesKeeperImpl.lockCurrentVehicle. When resumed, it calls that
 * function again with this object, so execution continues from the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package vehicles

import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.result.Result2.ResultCompanion

internal final class LockCurrentVehicleContinuation(
    val keeper: VehiclesKeeperImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    /**
     * Keeps a keeper reference across suspension, next to resultCompanion.
     */
    var savedKeeper: VehiclesKeeperImpl? = null
    var resultCompanion: ResultCompanion? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the suspend function to reuse this continuation
        this.label = this.label or Int.MIN_VALUE
        return keeper.lockCurrentVehicle(this)
    }
}
