/*
 * Placement step that puts the captured placeable at x = 0, y = -offset, so a positive offset
 * moves it up. VerticalPaddingMeasurePolicy passes its padding here, so the child overhangs
 * equally above and below.
 */
package app.compose.layout2;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VerticalOffsetPlacement implements Function1 {
    public final Placeable placeable;
    public final int offset;

    public VerticalOffsetPlacement(Placeable placeable, int offset) {
        this.placeable = placeable;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope placementscope = (Placeable.PlacementScope) arg;
        int verticalOffset = -offset;
        Placeable.PlacementScope.B(placementscope, placeable, 0, verticalOffset);
        return Unit.INSTANCE;
    }
}
