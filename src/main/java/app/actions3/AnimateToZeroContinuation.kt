/*
 * Holds the suspended state of UpdatableAnimationState.animateToZero between resumptions. Its
 * fields keep values across suspension points, and invokeSuspend records the resumed value and
 * calls animateToZero again with this object.
 */
package app.actions3

import app.coroutines.ContinuationImpl
import app.coroutines.DebugMetadata

@DebugMetadata(c = "androidx.compose.foundation.gestures.UpdatableAnimationState", f = "UpdatableAnimationState.kt", l = [100, 151], m = "animateToZero", v = 1)
class AnimateToZeroContinuation(
    private val outer: UpdatableAnimationState,
    Continuation: ContinuationImpl
): ContinuationImpl(Continuation) {
    
    var startValue: Float = 0f
    var animationFunction: Function<*>? = null
    var zeroCallback: Function0<*>? = null
    var result: Any? = null
    var labelState: Int = 0
    
    override fun invokeSuspend(p0: Any?): Any? {
        this.result = p0
        // Setting the sign bit leaves the lower bits as they are, so a labelState of 1 becomes
        // Int.MIN_VALUE + 1.
        this.labelState = this.labelState or Int.MIN_VALUE
        return this.outer.animateToZero(null, null, this)
    }
}
