/*
 * Routes a Composer call to one of three targets chosen by variant: the score value on the
 * activity score screen, a TapToAddNavigator screen in a column scope, or a primary button in a
 * box scope. Variant 0 builds its flags from value and returns Unit. The other two pass value and
 * the caller's int through and return the target's result.
 */
package app.activityscore.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.common.taptoadd.ui.TapToAddNavigator;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;

import activityscore3.ActivityScoreViewModel.ActivityScoreState;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWithScope implements Function2 {
    // Selects which composable this lambda calls.
    public final int variant;
    public final Object first;
    /**
     * Flags for variant 0; for the other variants it is handed to the target unchanged.
     */
    public final int value;
    public final Object second;

    /**
     * The parameter order puts value and variant between first and second.
     */
    public ComposableLambdaWithScope(Object first, int value, int variant, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Bit 0 of value is set before interleaveBits, e.g. 4 | 1 = 5.
                ActivityScoreScreenKt.ScoreValue((Modifier) this.first, (ActivityScoreState) this.second, composer, ComposeUtils.interleaveBits(this.value | 1));
                return Unit.INSTANCE;
            case 1:
                // Here first is the screen and second the column scope; both int arguments go
                // through untouched.
                return TapToAddNavigator.Screen.a((TapToAddNavigator.Screen) this.first, (ColumnScope) this.second, this.value, (Composer) p1, ((Number) p2).intValue());
            default:
                // Reached for any variant other than 0 and 1; second is the click action and first
                // the box scope.
                int intValue = ((Number) p2).intValue();
                Function0 onClick = (Function0) this.second;
                int value = this.value;
                return PrimaryButtonNewKt.u((BoxScope) this.first, onClick, value, (Composer) p1, intValue);
        }
    }
}
