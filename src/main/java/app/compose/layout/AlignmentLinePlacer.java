/*
 * Function1 that, when invoked with a Placeable.PlacementScope, passes the captured placeable and
 * a computed pair of coordinates to PlacementScope.F. Whether alignmentLine is an
 * androidx.compose.ui.layout.n_2 decides which of the two coordinates is computed; the other is 0.
 */
package app.compose.layout;

import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlignmentLinePlacer implements Function1 {

    public final int containerWidth;
    public final AlignmentLine alignmentLine;
    public final float alignmentOffset;
    public final int leftOffset;
    public final int beforeOffset;
    public final int containerHeight;
    public final Placeable placeable;

    public AlignmentLinePlacer(AlignmentLine line, float offset, int before, int width, int left, Placeable target, int height) {
        alignmentLine = line;
        alignmentOffset = offset;
        beforeOffset = before;
        containerWidth = width;
        leftOffset = left;
        placeable = target;
        containerHeight = height;
    }

    @Override
    public final Object invoke(Object scope) {
        // When g2.d_2.b(alignmentOffset, g2.d_2.c) holds, the coordinate is counted back from the
        // far edge: containerWidth 100, leftOffset 10 and placeable.a_5 30 give x = 60. Otherwise
        // beforeOffset is used as it is.
        Placeable.PlacementScope receiver = (Placeable.PlacementScope) scope;

        // Only the coordinate along the alignment line's axis is offset; the other one stays 0.
        Placeable.PlacementScope.F(receiver, placeable,
                !(alignmentLine instanceof androidx.compose.ui.layout.n_2) ?
                        g2.d_2.b(alignmentOffset, g2.d_2.c) ? containerWidth - leftOffset - placeable.a_5 : beforeOffset : 0,
                (alignmentLine instanceof androidx.compose.ui.layout.n_2) ?
                        g2.d_2.b(alignmentOffset, g2.d_2.c) ? (containerHeight - leftOffset - placeable.b) : this.beforeOffset : 0);
        return Unit.a;
    }
}
