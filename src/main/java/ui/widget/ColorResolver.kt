package ui.widget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import components.ColorState

@Composable
internal fun resolveColor(map: Map<ColorState, Color>, interactionSource: MutableInteractionSource): Color {
    // Presses come from the caller's source, the one its clickable reports to. The flow starts
    // at null, so the first frame always uses the NORMAL colour.
    val interactions by interactionSource.interactions.collectAsState(initial = null)
    // PRESSED falls back to NORMAL, then to Color.Unspecified when neither is mapped.
    return when (interactions) {
        is PressInteraction.Press -> map[ColorState.PRESSED] ?: map[ColorState.NORMAL] ?: Color.Unspecified
        else -> map[ColorState.NORMAL] ?: Color.Unspecified
    }
}
