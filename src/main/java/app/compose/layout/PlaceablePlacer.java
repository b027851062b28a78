package app.compose.layout;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places the placeable at the origin (0, 0). Kind 0 uses PlacementScope.place and any other kind uses
 * PlacementScope.placeRelative. Nothing else differs between kinds.
 */
public final class PlaceablePlacer implements Function1 {

    public final int kind;
    public final Placeable placeable;

    public PlaceablePlacer(Placeable target, int kind) {
        this.kind = kind;
        placeable = target;
    }

    @Override
    public final Object invoke(Object scope) {
        Placeable.PlacementScope receiver = (Placeable.PlacementScope) scope;
        switch (kind) {
            case 0:
                receiver.place(placeable, 0, 0, 0f);
                return Unit.INSTANCE;
            default:
                receiver.placeRelative(placeable, 0, 0, 0f);
                return Unit.INSTANCE;
        }
    }
}
