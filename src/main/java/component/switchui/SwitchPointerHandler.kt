package component.switchui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class SwitchPointerHandler(
    val checkedState: MutableState<Boolean>,
    val pressedState: MutableState<Boolean>,
    val onCheckedChange: (Boolean) -> Unit,
    val enabled: Boolean
) : PointerInputEventHandler {
    /**
     * Only taps are detected here. [checkedState] is the switch's animating flag: a tap while the
     * thumb moves is dropped; otherwise the callback gets the flipped value ([enabled] is the
     * switch's checked value).
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { if (!checkedState.value) onCheckedChange(!enabled) })
    }
}
