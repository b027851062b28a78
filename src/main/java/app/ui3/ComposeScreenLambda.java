/*
 * Packages four arguments, a flag word and a kind selector into a callback that, given a Composer
 * and an Integer, calls one of five composables: f_2.b, PagerContent, UpdateCardScreenKt.d,
 * PassLayoutView or OysterEmbed. Field names fit only some kinds; for kind 1 the modifier field
 * holds an ArrayList, callback is a Function1 and callbackState is a Function0.
 */
package app.ui3;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.oyster.embed.OysterEmbedKt;
import app.pass.PassLayoutViewKt;
import app.ui.tooltip.HeaderViewContent;
import app.compose.screens.PagerViewKt;
import app.solvaren.model.PassLayout;
import analytics.EventTracker;
import composable.ComposableLambda2;
import io.bratavo.oyster.ThemedColorHolder;

import com.stripe.android.link.ui.updatecard.UpdateCardScreenKt;
import com.stripe.android.link.ui.updatecard.UpdateCardScreenState;
import com.stripe.android.paymentsheet.ui.EditCardDetailsInteractor;

import java.util.ArrayList;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenLambda implements Function2 {
    public final Object modifier;
    public final Object zState;
    public final Object callback;
    public final Object callbackState;
    public final int flags;
    public final int kind;

    /**
     * Fixes kind to 4, the OysterEmbed branch, and stores the tracker in callbackState and the
     * callback in callback, which is the placement the default branch casts.
     */
    public ComposeScreenLambda(Modifier modifier, ThemedColorHolder state, EventTracker tracker, Function1 callback, int flags) {
        this.kind = 4;
        this.modifier = modifier;
        this.zState = state;
        this.callbackState = tracker;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * General constructor; its argument order must match the casts of the branch kind selects, and
     * any kind above 3 sends the call to the OysterEmbed branch.
     */
    public ComposeScreenLambda(Object modifier, Object state, Object callback, Function function, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.zState = state;
        this.callback = callback;
        this.callbackState = function;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Kinds 0, 1, 3 and 4 ignore the incoming Integer and derive flags from the stored
                // word with bit 0 set; stored flags of 6 become 7 before interleaveBits.
                int s = ComposeUtils.interleaveBits(this.flags | 1);
                androidx.compose.foundation.text.selection.f_2.b((Modifier) this.modifier, (Selection) this.zState, (Function1) this.callback, (ComposableLambda2) this.callbackState, composer, s);
                return Unit.INSTANCE;
            }
            case 1:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                PagerViewKt.PagerContent(ComposeUtils.interleaveBits(this.flags | 1), (HeaderViewContent) this.zState, composer2, (ArrayList) this.modifier, (Function0) this.callbackState, (Function1) this.callback);
                return Unit.INSTANCE;
            case 2:
                // Kind 2 instead hands the raw stored flags and the incoming Integer to d and
                // returns its result.
                return UpdateCardScreenKt.d((EditCardDetailsInteractor) this.modifier, (UpdateCardScreenState) this.zState, (Function0) this.callback, (Function0) this.callbackState, this.flags, (Composer) p1, ((Integer) p2).intValue());
            case 3:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                PassLayoutViewKt.PassLayoutView((Modifier) this.modifier, (ScrollState) this.zState, (PassLayout.Section) this.callback, (Function0) this.callbackState, composer3, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.INSTANCE;
            default: {
                Composer composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                int s = ComposeUtils.interleaveBits(this.flags | 1);
                OysterEmbedKt.OysterEmbed((Modifier) this.modifier, (ThemedColorHolder) this.zState, (EventTracker) this.callbackState, (Function1) this.callback, composer4, s);
                return Unit.INSTANCE;
            }
        }
    }
}
