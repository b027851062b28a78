package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gestures.TapGestures

/**
 * Pointer input handler that reports presses of the capture button through [pressed].
 */
class CaptureButtonHandler(@JvmField val pressed: MutableState<Boolean>) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Each press runs a new CaptureButtonPress, so pressed is true only from press until
        // release.
        TapGestures.detectTapGestures(this, CaptureButtonPress(pressed, null), null)
    }
}
