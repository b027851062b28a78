package app.dock

import androidx.compose.ui.layout.Placeable

/** Placement block that places the placeable at an x-offset; used by [DockSheetLayout] for the horizontal inset. */
internal class PlacementOffset(private val placeable: Placeable, private val offset: Int) : (Placeable.PlacementScope) -> Unit {
  /**
   * placeRelative mirrors the x-offset in RTL layouts. y stays 0 because the vertical inset lies
   * below the content.
   */
  override fun invoke(scope: Placeable.PlacementScope) = with(scope) { placeable.placeRelative(offset, 0) }
}
