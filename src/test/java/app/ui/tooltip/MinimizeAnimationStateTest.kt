package app.ui.tooltip

import org.junit.Assert.assertEquals
import org.junit.Test

/** The home sheet's state: anchors from the layout, drags kept between them, the normal/minimized crossfade. */
class MinimizeAnimationStateTest {

    @Test
    fun dragsStayBetweenTheAnchorsAndDriveTheCrossfade() {
        val state = MinimizeAnimationState(FieldState.Normal)
        state.updateAnchors(mapOf(200f to FieldState.Expanded, 1400f to FieldState.Normal, 1800f to FieldState.Minimized), 2000)

        // The sheet rests at its current value's anchor: 600 px of a 2000 px container show.
        assertEquals(1400f, state.offsetState.value)
        assertEquals(600, state.bottomOffsetState.value)
        assertEquals(0f, state.normalizedTargetValue)

        // Halfway from normal to minimized, the two contents are half faded.
        state.performDrag(200f)
        assertEquals(0.5f, state.normalizedTargetValue)
        assertEquals(1f, state.direction)

        // A drag past the last anchor stops there and reports the overflow.
        assertEquals(200f, state.performDrag(300f))
        assertEquals(1800f, state.offsetState.value)
        assertEquals(100f, state.overflowState.value)

        state.snapTo(FieldState.Expanded)
        assertEquals(FieldState.Expanded, state.currentValue)
        assertEquals(1800, state.bottomOffsetState.value)
    }
}
