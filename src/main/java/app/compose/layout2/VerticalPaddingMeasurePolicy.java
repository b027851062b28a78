/*
 * Measure step that reports a layout shorter than its child by twice a padding taken from
 * measurescope.o0(e_2.b), and shifts the child up by one padding. It is the vertical counterpart
 * of kind 0 in HorizontalPaddingLambda.
 */
package app.compose.layout2;

import Z0.e_2;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function3;

public final class VerticalPaddingMeasurePolicy implements Function3 {
    public VerticalPaddingMeasurePolicy() {
    }

    @Override
    public final Object invoke(Object scopeArg, Object measurableArg, Object constraintsArg) {
        MeasureScope measurescope = (MeasureScope) scopeArg;
        Measurable measurable = (Measurable) measurableArg;
        g2.a_2 constraints = (g2.a_2) constraintsArg;
        int paddingVertical = measurescope.o0(e_2.b);
        long packedConstraints = constraints.m();
        int doublePadding = paddingVertical * 2;
        final Placeable placeable = measurable.d0(g2.b_2.i(0, doublePadding, packedConstraints));
        int width = placeable.a_5;
        VerticalOffsetPlacement pVerticalOffsetPlacement = new VerticalOffsetPlacement(placeable, paddingVertical);
        // Example: a padding of 4 gives doublePadding 8. A child 100 tall then yields a layout 92
        // tall with the child's width, and the child is placed at y = -4.
        return MeasureScope.g1(measurescope, width, placeable.b - doublePadding, pVerticalOffsetPlacement);
    }
}
