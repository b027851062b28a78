/*
 * Holds two arguments and a Function1 block for a composable, and renders it when Compose calls
 * invoke(composer, changed). Kind 0 renders the quiz questions pager. Any other kind renders the
 * payment method list screen. The two Object fields are cast to different types in each branch, so
 * callers must pass arguments that match the kind.
 */
package obnevel;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import app.payment.ui.ListComponents;
import app.payment.ui.PaymentMethodListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchingComposable implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Function1 block;

    /**
     * Note that kind is the last parameter, not the first.
     */
    public SwitchingComposable(Object first, Object second, Function1 block, int _unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.block = block;
    }

    @Override
    public final Object invoke(Object c, Object changedObj) {
        Composer composer = (Composer) c;
        switch (this.kind) {
            case 0: {
                int composerCode = ComposeUtils.interleaveBits(1);
                // With kind 0, first must be an EventSource.QuizUiState and second an EventSource,
                // or the casts throw ClassCastException.
                ObneVelScreenKt.QuestionsPager((EventSource.QuizUiState) this.first, (EventSource) this.second, this.block, composer, composerCode);
                return Unit.INSTANCE;
            }
            default: {
                int composerCode = ComposeUtils.interleaveBits(1);
                // For any non-zero kind, first must be a PaymentMethodListViewModel and second a
                // Function0.
                ListComponents.Screen((PaymentMethodListViewModel) this.first, (Function0) this.second, this.block, composer, composerCode);
                return Unit.INSTANCE;
            }
        }
    }
}
