/*
 * A one-argument lambda that reads the captured State on every call, so it always uses the latest
 * value. Kind 0 passes that value as a float to the c method of the graphics layer scope. Other
 * kinds forward to PaymentSheetScreenKt.x.
 */
package app.compose.layout2;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateDrivenLambda implements Function1 {
    public final int kind;
    public final State state;

    public StateDrivenLambda(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                GraphicsLayerScope graphicslayerscope = (GraphicsLayerScope) arg;
                // The state must hold a Number; a null or non-numeric value throws here.
                float floatValue = ((Number) state.getValue()).floatValue();
                graphicslayerscope.c(floatValue);
                return Unit.INSTANCE;

            default:
                return PaymentSheetScreenKt.x(state, (SemanticsPropertyReceiver) arg);
        }
    }
}
