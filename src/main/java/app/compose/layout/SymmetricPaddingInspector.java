/*
 * Inspector callback that names an InspectorInfo "padding" and records horizontal and vertical as
 * named properties, each wrapped in g2.d_2.
 */
package app.compose.layout;

import androidx.compose.ui.platform.InspectorInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SymmetricPaddingInspector implements Function1 {

    public final float horizontal;
    public final float vertical;

    /**
     * horizontal comes first both in the constructor and among the recorded properties.
     */
    public SymmetricPaddingInspector(float horizontalPadding, float verticalPadding) {
        horizontal = horizontalPadding;
        vertical = verticalPadding;
    }

    @Override
    public final Object invoke(Object argument) {
        InspectorInfo info = (InspectorInfo) argument;

        info.a = "padding";

        info.a().c("horizontal", new g2.d_2(horizontal));
        info.a().c("vertical", new g2.d_2(vertical));
        return Unit.a;
    }
}
