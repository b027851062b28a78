/*
 * Keeps a shared Boolean state true for as long as a pointer press lasts, written as a resumable
 * suspend block. invoke starts a fresh block for each press. invokeSuspend sets the state, waits
 * for release, then clears it, using label to know where to resume.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.coroutines.CoroutineState
import app.coroutines.DebugInfo
import app.coroutines.Results
import app.coroutines.SuspendingBlock
import app.gestures.PressScope
import kotlin.coroutines.Continuation

/**
 * Press handler that keeps [state] set while the pointer is held down.
 */
@DebugInfo(c = "io.bratavo.voi.camera.camerax.ui.compose.CameraComposablesKt\$CaptureButton\$1\$1\$1", f = "CameraComposables.kt", l = 91, m = "invokeSuspend")
class CaptureButtonPress(
    @JvmField val state: MutableState<Boolean>,
    continuation: Continuation<in CaptureButtonPress>?
) : SuspendingBlock(3, continuation as Continuation<Any?>?), Function3<Any?, Any?, Any?, Any?> {
    /**
     * This is 0 before the first run and 1 after awaitRelease is called; any other value makes
     * invokeSuspend throw.
     */
    @JvmField var label: Int = 0
    /**
     * invoke sets this before running the block, and label 0 dereferences it with !!.
     */
    @JvmField var pressScope: PressScope? = null

    /**
     * A new block for each press keeps label and pressScope separate between presses; the second
     * argument is ignored.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as PressScope
        val block = CaptureButtonPress(state, p3 as Continuation<Any?>)
        block.pressScope = scope
        return block.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                val scope = this.pressScope
                this.state.value = true
                this.label = 1
                // If awaitRelease returns without suspending, control falls straight through to
                // clear the state.
                if (scope!!.awaitRelease(this) == suspended) return suspended
            }
            // This is reached on resume after the release wait; a failed result is rethrown here.
            1 -> Results.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        this.state.value = false
        return Unit
    }
}
