/*
 * Function2 that passes four captured objects, a content lambda and a change value to one of two
 * composables, chosen by kind. Kind 0 casts them for androidx.compose.foundation.layout.e_2.a and
 * returns Unit.a. Every other kind hands them to TapToAddCardLayoutKt.a and returns that call's
 * result.
 */
package app.compose.layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.common.taptoadd.ui.TapToAddCardLayoutKt;
import com.stripe.android.model.CardBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MultiplexedLayoutLambda implements Function2 {

    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * For kind 0 content must be a j1.f_2, because that branch casts it.
     */
    public final Function2 content;
    public final int changed;

    /**
     * The four Object parameters are untyped, and the types they need depend on kind. Kind 0 needs
     * a Modifier, an Arrangement.Horizontal, an Arrangement.k and an h_2. Any other kind needs a
     * ColumnScope, a CardBrand and two Strings.
     */
    public MultiplexedLayoutLambda(Object first, Object second, Object third,
                                   Object fourth, Function2 content, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;

                ((Integer) changedArg).getClass();

                // The incoming Integer is ignored after a null check; changed | 1 goes through
                // C2.o_2.s instead.
                androidx.compose.foundation.layout.e_2.a((Modifier) this.first,
                        (Arrangement.Horizontal) this.second,
                        (Arrangement.k) this.third,
                        (androidx.compose.foundation.layout.h_2) this.fourth,
                        (j1.f_2) this.content,
                        composer,
                        C2.o_2.s(this.changed | 1));
                return Unit.a;
            }

            default: {
                Composer composer = (Composer) composerArg;

                int changedFlags = (Integer) changedArg;
                // Here changed is passed as it is, and the incoming Integer is forwarded as a
                // separate last argument.
                return TapToAddCardLayoutKt.a((ColumnScope) this.first,
                        (CardBrand) this.second,
                        (String) this.third,
                        (String) this.fourth,
                        this.content,
                        this.changed,
                        composer,
                        changedFlags);
            }
        }
    }
}
