/*
 * Inspector callback that names an InspectorInfo "padding" and sets its b field to the single
 * value wrapped in g2.d_2, instead of adding named properties.
 */
package app.compose.layout;

import androidx.compose.ui.platform.InspectorInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UniformPaddingInspector implements Function1 {

    public final float all;

    public UniformPaddingInspector(float padding) {
        all = padding;
    }

    @Override
    public final Object invoke(Object argument) {
        InspectorInfo info = (InspectorInfo) argument;

        info.a = "padding";
        info.b = new g2.d_2(all);
        return Unit.a;
    }
}
