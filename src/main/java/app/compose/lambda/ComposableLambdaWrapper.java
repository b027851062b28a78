/*
 * Holds up to six captured values and a changed-flags int so that a composable call can be
 * replayed later as a Compose Function2 of a Composer and a changed argument. invoke picks the
 * target by kind: 0 calls PassFaqScreenKt.FaqContent, and any other value forwards the second to
 * sixth values to the h method of first.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    /**
     * Selects the branch in invoke. The objects in first to sixth must have the types that branch
     * casts them to, or invoke throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final int changedFlags;
    public final Object second, third, fourth, fifth, sixth;

    public ComposableLambdaWrapper(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The forwarded flags come only from the captured changedFlags with its lowest bit
                // set before the C2.o_2.s call. The changed argument does not affect them.
                int changed = C2.o_2.s(this.changedFlags | 1);
                CountryPickerEvent countrypickerevent = (CountryPickerEvent) this.first;
                Function0 action = (Function0) this.second;
                Function1 firstCallback = (Function1) this.third;
                Function1 secondCallback = (Function1) this.fourth;
                Function1 thirdCallback = (Function1) this.fifth;
                Modifier.a_2 modifier = (Modifier.a_2) this.sixth;
                PassFaqScreenKt.FaqContent(countrypickerevent, action, firstCallback, secondCallback, thirdCallback, modifier, composer, changed);
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Unlike kind 0, the lowest bit here is set on the result of C2.o_2.s rather than
                // on its input.
                int changed = C2.o_2.s(this.changedFlags) | 1;
                ((j1.f_2) this.first).h(this.second, this.third, this.fourth, this.fifth, this.sixth, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
