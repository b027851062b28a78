/*
 * Placement callback for a single placeable whose coordinates are fixed when the object is built,
 * so every invoke places it at the same spot.
 */
package app.compose.layout;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts the placeable at the fixed (x, y) captured at construction, through PlacementScope.placeRelative.
 */
public final class PlaceableAtOffset implements Function1 {

    public final int x;
    public final int y;

    public final Placeable placeable;

    /**
     * The constructor takes x and y before the placeable.
     */
    public PlaceableAtOffset(int offsetX, int offsetY, Placeable target) {
        placeable = target;
        x = offsetX;
        y = offsetY;
    }

    @Override
    public final Object invoke(Object scope) {
        Placeable.PlacementScope layout;
        layout = (Placeable.PlacementScope) scope;

        // placeRelative mirrors x in a right-to-left layout direction, and the zIndex of 0f adds
        // no drawing order.
        layout.placeRelative(placeable, x, y, 0f);
        return Unit.INSTANCE;
    }
}
