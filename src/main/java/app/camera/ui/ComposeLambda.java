/*
 * Adapts two composable screens to a two-argument Compose function, so either can be passed where
 * a (Composer, changed flags) lambda is expected. The constructor picks the screen by setting kind
 * and stores that screen's arguments in the shared fields. invoke then casts the fields back and
 * forwards them together with the composer. Each field's type therefore depends on kind, and
 * reading a field under the wrong kind fails with ClassCastException.
 */
package app.camera.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import analytics.EventTracker;

import app.compose.util.ComposeUtils;
import app.oyster.embed.OysterDocumentContainer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    /**
     * 0 selects AddPayPalScreen and any other value selects
     * OysterDocumentContainer.showStaticDocument. Only the constructors set it: the first sets 0
     * and the second sets 1.
     */
    public final int kind;

    public final Object first;
    public final Function0 callback;
    public final Object second;
    public final Object third;
    public final Function fourth;

    public ComposeLambda(AddPayPalViewModel first, Function0 callback, Function0 second, Function2 third, Function2 fourth, int changed) {
        this.kind = 0;
        this.first = first;
        this.callback = callback;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public ComposeLambda(Modifier.a_2 first, String second, EventTracker third, Function1 fourth, Function0 callback, int changed) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The flags passed on come from ComposeUtils.interleaveBits(1), whatever changed
                // value arrived.
                int changed = ComposeUtils.interleaveBits(1);
                AddPayPalViewModel addPayPalViewModel = (AddPayPalViewModel) this.first;
                Function2 thirdFunction = (Function2) this.third;
                Function2 fourthFunction = (Function2) this.fourth;
                Function0 function0 = this.callback;
                // callback, which was the constructor's second parameter, is passed second here,
                // and the field named second is passed third.
                AddPayPalScreenKt.AddPayPalScreen(addPayPalViewModel, function0, (Function0) this.second, thirdFunction, fourthFunction, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = ComposeUtils.interleaveBits(1);
                OysterDocumentContainer.showStaticDocument((Modifier.a_2) this.first, (String) this.second, (EventTracker) this.third, (Function1) this.fourth, this.callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
