/*
 * Resumes the suspended isVehicleInSlowZone call of VehicleScanResolverViewModel: invokeSuspend
 * stores the delivered result, sets the sign bit of label and calls the method again with null
 * arguments, passing itself as continuation.
 */
package ride

import io.bratavo.voi.ride.VehicleScanResolverViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import scan.ScanState

/** Continuation of [VehicleScanResolverViewModel.isVehicleInSlowZone]. */
class SlowZoneContinuation(
    private val viewModel: VehicleScanResolverViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var scanState: ScanState? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        return viewModel.isVehicleInSlowZone(null, null, this)
    }
}
