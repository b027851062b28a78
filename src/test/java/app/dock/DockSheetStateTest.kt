package app.dock

import android.app.Application
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.ui.unit.Density
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dock sheet's eased progress, which drives its corner radius and insets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DockSheetStateTest {

    private fun sheetAt(value: SheetAnchor): DockSheetState {
        val sheet = DockSheetState(value, Density(1f))
        sheet.state.updateAnchors(
            DraggableAnchors {
                SheetAnchor.Expanded at 0f
                SheetAnchor.HalfExpanded at 400f
                SheetAnchor.Minimized at 640f
            }
        )
        return sheet
    }

    @Test
    fun progressToMinimizedEasesBetweenHalfExpandedAndMinimized() {
        val sheet = sheetAt(SheetAnchor.HalfExpanded)
        assertEquals(0f, sheet.progressToMinimized(), 0.0001f)
        // A quarter of the way from 400 to 640 is eased to 0.15625, not 0.25.
        sheet.state.dispatchRawDelta(60f)
        assertEquals(0.15625f, sheet.progressToMinimized(), 0.0001f)
        // The expanded progress is capped at 1 past HalfExpanded.
        assertEquals(1f, sheet.progressToExpanded(), 0.0001f)
    }

    @Test
    fun progressFallsBackToTheCurrentValueBeforeAnchorsAreSet() {
        val sheet = DockSheetState(SheetAnchor.Minimized, Density(1f))
        assertEquals(1f, sheet.progressToMinimized(), 0.0001f)
        assertEquals(1f, sheet.progressToExpanded(), 0.0001f)
    }
}
