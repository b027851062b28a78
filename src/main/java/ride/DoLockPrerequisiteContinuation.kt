/*
 * Holds the suspended state of CurrentRideSessionViewModel.doLockPrerequisiteChecking. On resume
 * it re-enters that function with itself as the continuation, so the step recorded in label can
 * carry on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ride

import io.bratavo.voi.ride.CurrentRideSessionViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    className = "io.bratavo.voi.ride.CurrentRideSessionViewModel",
    sourceFile = "CurrentRideSessionViewModel.kt",
    lineNumbers = [812, 814],
    methodName = "doLockPrerequisiteChecking",
)
class DoLockPrerequisiteContinuation(
    val viewModel: CurrentRideSessionViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    /**
     * Space kept with the continuation across a suspension, alongside the resumed result and the
     * step label.
     */
    var spilledValue: Any? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resumed outcome is kept on the continuation, since the re-entered function gets only
        // the continuation and not the result.
        this.result = result
        // The sign bit tells doLockPrerequisiteChecking that this continuation is being resumed
        this.label = this.label or Int.MIN_VALUE
        // The value returned here goes straight back to the resumer, whether it is a final result
        // or another suspension marker.
        return CurrentRideSessionViewModel.doLockPrerequisiteChecking(viewModel, this)
    }
}
