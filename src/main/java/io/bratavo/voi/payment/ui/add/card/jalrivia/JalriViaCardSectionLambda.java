/*
 * Its invoke ignores the caller's changed integer beyond unboxing it and derives the flags from
 * the constant 1 on every call, passing all five stored values to AddJalriViaCardScreen.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays AddJalriViaCardScreen with the captured view model and callbacks each time it is
 * invoked with a Composer.
 */
public final class JalriViaCardSectionLambda implements Function2 {
    public final AddJalriViaCardViewModel cardState;
    public final Function0 onSubmit;
    public final Function2 header;
    public final Function2 footer;
    public final Function0 onDismiss;

    public JalriViaCardSectionLambda(AddJalriViaCardViewModel cardState, Function0 onSubmit, Function2 header, Function2 footer, Function0 onDismiss, int changed) {
        this.cardState = cardState;
        this.onSubmit = onSubmit;
        this.header = header;
        this.footer = footer;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is cast to Integer and dereferenced by getClass, so a null there
        // throws NullPointerException; its value is not used.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changedFlags = ComposeUtils.updateChangedFlags(1);
        AddJalriViaCardViewModel cardState = this.cardState;
        Function2 footer = this.footer;
        Function0 onDismiss = this.onDismiss;
        AddJalriViaCardScreenKt.AddJalriViaCardScreen(cardState, this.onSubmit, this.header, footer, onDismiss, composer, changedFlags);
        // Unit.INSTANCE is the result a Kotlin Function2 returning Unit must give.
        return Unit.INSTANCE;
    }
}
