package app.compose.layout;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places the placeable at the origin (0, 0). Kind 0 uses PlacementScope.F and any other kind uses
 * PlacementScope.B. Nothing else differs between kinds.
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
                Placeable.PlacementScope.F(receiver, placeable, 0, 0);
                return Unit.a;
            default:
                Placeable.PlacementScope.B(receiver, placeable, 0, 0);
                return Unit.a;
        }
    }
}
