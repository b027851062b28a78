/*
 * Placement step that puts the captured placeable at x = -offset, y = 0, so a positive offset
 * moves it left. HorizontalPaddingLambda passes its padding here, so the child overhangs equally
 * on both sides.
 */
package app.compose.layout2;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HorizontalOffsetPlacement implements Function1 {
    public final Placeable placeable;
    public final int offset;

    public HorizontalOffsetPlacement(Placeable placeable, int offset) {
        this.placeable = placeable;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope placementscope = (Placeable.PlacementScope) arg;
        int horizOffset = -offset;
        Placeable.PlacementScope.B(placementscope, placeable, horizOffset, 0);
        return Unit.INSTANCE;
    }
}
