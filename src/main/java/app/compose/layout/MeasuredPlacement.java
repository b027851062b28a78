/*
 * Placement callback that asks the c function of the q1_2 for an offset, given the free space left
 * by the placeable and the measure scope's layout direction. It then places the placeable at that
 * packed offset through PlacementScope.C.
 */
package app.compose.layout;

import G0.q1_2;

import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeasuredPlacement implements Function1 {

    public final int parentWidth;
    public final q1_2 modifierLambda;
    public final Placeable placeable;
    public final int parentHeight;
    public final MeasureScope measureScope;

    public MeasuredPlacement(q1_2 modifierLambda, int parentWidth, Placeable placeable, int parentHeight, MeasureScope measureScope) {
        this.modifierLambda = modifierLambda;
        this.parentWidth = parentWidth;
        this.placeable = placeable;
        this.parentHeight = parentHeight;
        this.measureScope = measureScope;
    }

    @Override
    public final Object invoke(Object scope) {
        // Free space: width in the high 32 bits, height in the low 32 bits.
        long freeSpace = (long) (this.parentWidth - this.placeable.a_5) << 32
                | this.parentHeight - this.placeable.b & 0xffffffffL;

        // For parentWidth 100, placeable.a_5 40, parentHeight 50 and placeable.b 20, freeSpace
        // holds 60 and 30. The mask stops a negative height difference from spilling into the
        // width bits. The result is cast to g2.g_2, and its f() gives the offset.
        long offset = ((g2.g_2) this.modifierLambda.c.invoke(new g2.h_2(freeSpace),
                this.measureScope.getLayoutDirection())).f();

        Placeable placeable = this.placeable;

        Placeable.PlacementScope.C((Placeable.PlacementScope) scope, placeable, offset);

        return Unit.a;
    }
}
