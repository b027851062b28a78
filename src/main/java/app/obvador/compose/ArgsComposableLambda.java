/*
 * Adapts two different composable calls to the two-argument function shape that a Composer
 * invokes. The constructor stores five untyped arguments, two int flag words and a selector, and
 * invoke casts them back according to kind. Kind 0 renders FreeRideScreenKt.FreeRideContent with
 * fifth as its text argument and returns Unit. Any other kind forwards to NavigationEffectsKt.b
 * and returns whatever that returns. All values are set once in the constructor and never change.
 */
package app.obvador.compose;

import app.compose.util.ComposeUtils;
import app.dispatch2.NavHostBinder;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.uicore.navigation.KeyboardController;
import com.stripe.android.uicore.navigation.NavigationEffectsKt;

import io.bratavo.voi.obvador.FreeRideScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharedFlow;

public final class ArgsComposableLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 means the free-ride content, and any other value means the
     * navigation-effects call.
     */
    public final int kind;
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;
    public final Object fifth;

    public final int flags;
    public final int flags1;

    public ArgsComposableLambda(Object first, Object second, Object third, Object fourth, Object fifth, int flags, int flags1, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flags = flags;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Sets the lowest bit of the stored flags before passing them through
                    // ComposeUtils.interleaveBits, so a stored 4 becomes 5 first. The incoming
                    // changed value is only checked to be an Integer and is not used; a null value
                    // throws here.
                    int changed = ComposeUtils.interleaveBits(flags | 1);
                    String text = (String) fifth;
                    int defaultFlags = flags1;
                    FreeRideScreenKt.FreeRideContent((Modifier.a_2) first, (Function0) second, (Function0) third, (String) fourth, text, composer, changed, defaultFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    // Here the caller's changed value is unboxed and passed on as is, and flags
                    // and flags1 go through without the bit change used in case 0.
                    int intValue = (Integer) changedArg;
                    return NavigationEffectsKt.b((SharedFlow) first, (NavHostBinder) second, (KeyboardController) third, (Function1) fourth,
                            (Function1) fifth, flags, flags1, composer, intValue);
                }
        }
    }
}
