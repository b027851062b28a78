/*
 * Holds seven unrelated two-argument functions in one class, and the kind given at construction
 * picks which one invoke runs. Kinds 0 and 1 build a new home screen state from the old state and
 * an incoming value. Kinds 2 and 3 read a value from a text style object. Kind 4 returns Unit, and
 * the rest forward a Composer and Integer pair to shared composable lambdas.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.LineHeightStyle;

import com.stripe.android.link.ui.ComposableSingletons$SecondaryButtonKt;
import com.stripe.android.link.ui.inline.ComposableSingletons$LinkOptionalInlineSignupKt;

import app.contentcard.ContentCard;
import io.bratavo.voi.home.HomeViewModel2;
import io.bratavo.voi.home.HomeViewModel3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearStateFunction implements Function2 {
    /**
     * Branch selector for invoke: values 0 to 5 have their own case, and any other value falls
     * through to the last one.
     */
    public final int kind;

    public ClearStateFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Only the incoming Boolean is meant to change: the trailing integers tell
                // copy$default which positional arguments to apply, and every other field keeps
                // the value from the old state.
                return HomeViewModel2.HomeScreenState.copy$default((HomeViewModel2.HomeScreenState) obj, false, null, null, null, null, null, null, false, false, false, null, null, null, null, null, null, null, null, null, null, false, false, (Boolean) obj2, false, null, null, false, false, null, false, null, null, false, -33554433, 15);
            case 1:
                HomeViewModel3.State state = (HomeViewModel3.State) obj;
                ContentCard reefCard = (ContentCard) obj2;
                // Given a non-null card, the slot filled from state.reefContentCard becomes null,
                // so the card moves to its own slot. Given null, the existing reefContentCard is
                // kept.
                return HomeViewModel3.State.copy$default(state, null, false, null, false, false, false, null, null, false, null, reefCard != null ? null : state.reefContentCard, null, reefCard, null, null, null, false, null, null, false, null, null, false, false, false, null, false, null, null, null, 1073736703);
            case 2:
                // The first argument is ignored here and in case 3; only the second one is read.
                return ((FontWeight) obj2).b();
            case 3:
                return ((LineHeightStyle.d_2) obj2).b();
            case 4:
                return Unit.INSTANCE;
            case 5:
                return ComposableSingletons$SecondaryButtonKt.b((Composer) obj, (Integer) obj2);
            default:
                return ComposableSingletons$LinkOptionalInlineSignupKt.b((Composer) obj, (Integer) obj2);
        }
    }
}
