/*
 * Inspector callback that names an InspectorInfo "offset" and records x and y under those property
 * names, each wrapped in g2.d_2.
 */
package app.compose.layout;

import androidx.compose.ui.platform.InspectorInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetModifierInspector implements Function1 {

    public final float x;

    public final float y;

    public OffsetModifierInspector(float offsetX, float offsetY) {
        x = offsetX;
        y = offsetY;
    }

    @Override
    public final Object invoke(Object argument) {
        InspectorInfo info = (InspectorInfo) argument;

        info.a = "offset";

        info.a().c("x", new g2.d_2(x));
        info.a().c("y", new g2.d_2(y));

        return Unit.a;
    }
}
