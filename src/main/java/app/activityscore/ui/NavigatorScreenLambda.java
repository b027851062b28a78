/*
 * Stores two objects and a change value, and when invoked with a Composer and an Integer
 * dispatches on $r8$classId. Branch 0 goes to RideSummaryScreen.summarySection, and branches 1 and
 * 2 go to two com.stripe calls whose results are returned as-is. By default it calls
 * PassContentKt.passTitle with a Modifier and a title string.
 */
package app.activityscore.ui;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.common.taptoadd.ui.TapToAddNavigator;
import com.stripe.android.paymentelement.embedded.form.FormActivity;
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator;

import activityscore3.ActivityScoreViewModel;
import app.compose.util.ComposeUtils;
import app.pass.PassContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavigatorScreenLambda implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Object $modifier;
    public final /* synthetic */ Object $state;
    public final /* synthetic */ int $r8$classId;

    /**
     * Order is first object, change value, branch id, second object, the same layout as
     * ContentLambda's general constructor.
     */
    public /* synthetic */ NavigatorScreenLambda(Object obj, int i, int i2, Object obj2) {
        this.$r8$classId = i2;
        this.$modifier = obj;
        this.$$changed = i;
        this.$state = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Setting bit 0 before the conversion means a stored 0 is sent as 1 and a stored 4
                // as 5.
                int interleaveBits = ComposeUtils.interleaveBits(this.$$changed | 1);
                RideSummaryScreen.summarySection((Modifier.a_2) this.$modifier, (ActivityScoreViewModel.ActivityScoreState) this.$state, composer, interleaveBits);
                return Unit.INSTANCE;
            case 1:
                // Branches 1 and 2 pass $$changed and the Integer's value directly and skip the
                // interleaveBits step.
                return TapToAddNavigator.Screen.Delay.b((TapToAddNavigator.Screen.Delay) this.$modifier, (ColumnScope) this.$state, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                // In this branch $modifier holds the FormActivity receiver and $state holds the
                // form screen.
                return FormActivity.v((FormActivity) this.$modifier, (EmbeddedNavigator.Screen.Form) this.$state, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
            // Any id other than 0, 1 and 2 reaches the pass title call.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int interleaveBits2 = ComposeUtils.interleaveBits(this.$$changed | 1);
                PassContentKt.passTitle((Modifier) this.$modifier, (String) this.$state, composer2, interleaveBits2);
                return Unit.INSTANCE;
        }
    }
}
