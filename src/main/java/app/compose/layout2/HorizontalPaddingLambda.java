/*
 * A three-argument lambda. Kind 0 is a measure step: it reports a layout narrower than its child
 * by twice a padding taken from measurescope.o0(e_2.a), and shifts the child left by one padding.
 * Other kinds forward to ComposableSingletons$StripeImageKt.c.
 */
package app.compose.layout2;

import Z0.e_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import com.stripe.android.uicore.image.ComposableSingletons$StripeImageKt;

import kotlin.jvm.functions.Function3;

public final class HorizontalPaddingLambda implements Function3 {
    public final int kind;

    public HorizontalPaddingLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scopeArg, Object measurableArg, Object constraintsArg) {
        switch (this.kind) {
            case 0:
                MeasureScope measurescope = (MeasureScope) scopeArg;
                Measurable measurable = (Measurable) measurableArg;
                g2.a_2 constraints = (g2.a_2) constraintsArg;
                int paddingHorizontal = measurescope.o0(e_2.a);
                long packedConstraints = constraints.m();
                int doublePadding = paddingHorizontal * 2;
                final Placeable placeable = measurable.d0(g2.b_2.i(doublePadding, 0, packedConstraints));
                int height = placeable.b;
                HorizontalOffsetPlacement pHorizontalOffsetPlacement = new HorizontalOffsetPlacement(placeable, paddingHorizontal);
                // Worked example: a padding of 8 gives doublePadding 16. A child measured 300 wide
                // then reports a layout 284 wide with the child's height, and
                // HorizontalOffsetPlacement places the child at x = -8.
                return MeasureScope.g1(measurescope, placeable.a_5 - doublePadding, height, pHorizontalOffsetPlacement);

            default:
                return ComposableSingletons$StripeImageKt.c((G0.x_2) scopeArg, (Composer) measurableArg, (Integer) constraintsArg);
        }
    }
}
