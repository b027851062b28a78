/*
 * Inspector callback that names an InspectorInfo "padding" and adds start, top, end and bottom as
 * named properties, each wrapped in g2.d_2.
 */
package app.compose.layout;

import androidx.compose.ui.platform.InspectorInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaddingModifierInspector implements Function1 {

    public final float top;
    public final float end;
    public final float start;
    public final float bottom;

    /**
     * Parameters come in start, top, end, bottom order, which differs from the field declaration
     * order.
     */
    public PaddingModifierInspector(float startPadding, float topPadding, float endPadding, float bottomPadding) {
        start = startPadding;
        top = topPadding;
        end = endPadding;
        bottom = bottomPadding;
    }

    @Override
    public final Object invoke(Object argument) {
        InspectorInfo info = (InspectorInfo) argument;

        info.a = "padding";
        info.a().c("start", new g2.d_2(start));
        info.a().c("top", new g2.d_2(top));
        info.a().c("end", new g2.d_2(end));
        info.a().c("bottom", new g2.d_2(bottom));
        return Unit.a;
    }
}
