/*
 * Draws a vertically draggable sheet whose resting positions are recomputed from its measured
 * height on every layout pass and fed into the AnchoredDraggableState held by DockSheetState. The
 * layout step places the content at the state's current offset. The graphics layer rounds the
 * corners according to how far the sheet has moved toward the Minimized anchor. A coroutine
 * reports each newly settled anchor to the caller, so anchors, offset and corner progress all read
 * the same state object.
 */
package app.dock

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import app.ui.theme3.ColorsLocal
import kotlin.math.roundToInt

@Composable
fun BottomSheet(
    state: DockSheetState,
    modifier: Modifier,
    peekHeight: () -> Int,
    bottomSpacing: Dp = 12.dp,
    bottomInset: Dp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
    minimizedCornerRadius: Dp = 58.dp,
    cornerRadius: Dp = 32.dp,
    backgroundColor: Color = ColorsLocal.current.surface.raised.enabled,
    draggable: Boolean,
    onStateChange: (SheetAnchor) -> Unit,
    content: @Composable () -> Unit
) {
    // Keeps the latest callback without restarting the collector below when the caller passes a
    // new lambda.
    val currentOnStateChange by rememberUpdatedState(onStateChange)
    LaunchedEffect(state) {
        // snapshotFlow emits the current settled anchor first and then each change, so the caller
        // also hears the starting anchor; offsets in the middle of a drag are not reported.
        snapshotFlow { state.state.settledValue }.collect { currentOnStateChange(it) }
    }
    Box(
        modifier = modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                val sheetHeight = placeable.height.toFloat()
                // Offsets grow downward from the top of the layout; e.g. a 1000px sheet with
                // peekHeight 120px and 48px of spacing plus inset rests at 832px when minimized,
                // leaving 168px visible.
                val minimizedOffset = sheetHeight - peekHeight() - (bottomSpacing + bottomInset).toPx()
                state.state.updateAnchors(
                    DraggableAnchors {
                        SheetAnchor.Expanded at 0f
                        SheetAnchor.HalfExpanded at sheetHeight / 2f
                        SheetAnchor.Minimized at minimizedOffset
                    }
                )
                layout(placeable.width, placeable.height) {
                    // Anchors are updated just above, so the offset read here matches this
                    // measurement.
                    placeable.place(0, state.state.requireOffset().roundToInt())
                }
            }
            .graphicsLayer {
                // Corners change as the sheet moves toward its minimized anchor
                shape = RoundedCornerShape(lerp(cornerRadius, minimizedCornerRadius, state.progressToMinimized()))
                // Clipping applies the rounded shape to the background and content drawn after
                // this layer.
                clip = true
            }
            .background(backgroundColor, RectangleShape)
            // Consumes taps so they don't reach what lies behind the sheet
            .pointerInput(Unit) { detectTapGestures { } }
            .anchoredDraggable(state.state, Orientation.Vertical, draggable),
        contentAlignment = Alignment.TopCenter,
        propagateMinConstraints = true
    ) {
        content()
    }
}
