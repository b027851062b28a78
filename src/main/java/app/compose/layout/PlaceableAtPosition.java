package app.compose.layout;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Placement callback that puts the placeable at the fixed (x, y) captured at construction, through
 * PlacementScope.placeRelative.
 */
public final class PlaceableAtPosition implements Function1 {

    public final int x;
    public final Placeable placeable;
    public final int y;

    public PlaceableAtPosition(int positionX, int positionY, Placeable target) {
        placeable = target;
        x = positionX;
        y = positionY;
    }

    @Override
    public final Object invoke(Object scope) {
        Placeable.PlacementScope receiver = (Placeable.PlacementScope) scope;

        receiver.placeRelative(placeable, x, y, 0f);
        return Unit.INSTANCE;
    }
}
