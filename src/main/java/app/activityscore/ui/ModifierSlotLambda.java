/*
 * Holds three captured objects and a change value, and as a two-argument composable function
 * routes on $r8$classId. Branches 0 to 2 go to RideSummaryScreen.showContent,
 * CameraComposablesKt.inputField or PassContentKt.passDetails. By default it invokes a captured
 * ComposableLambda2 with the other two captured values. The field names only fit branch 0; in the
 * other branches $onClick holds a Modifier or the lambda, $viewModel holds a string or a first
 * argument, and $state holds a callback, a layout model or a second argument.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import welbeto.WelbeToDetailsLayoutModel;
import activityscore3.ActivityScoreViewModel;
import app.camera3.CameraComposablesKt;
import app.compose.util.ComposeUtils;
import app.pass.PassContentKt;
import composition.ComposableLambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ModifierSlotLambda implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Object $onClick;
    public final /* synthetic */ Object $state;
    public final /* synthetic */ Object $viewModel;
    public final /* synthetic */ int $r8$classId;

    /**
     * Constructor order is $onClick, $viewModel, $state, change value, branch id.
     */
    public /* synthetic */ ModifierSlotLambda(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.$r8$classId = i2;
        this.$onClick = obj;
        this.$viewModel = obj2;
        this.$state = obj3;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int interleaveBits = ComposeUtils.interleaveBits(this.$$changed | 1);
                // Branch 0 reorders the fields for the call: the Modifier comes from $onClick, the
                // state from $viewModel and the callback from $state.
                ActivityScoreViewModel.ActivityScoreState activityScoreState = (ActivityScoreViewModel.ActivityScoreState) this.$viewModel;
                Function0 function0 = (Function0) this.$state;
                RideSummaryScreen.showContent((Modifier.a_2) this.$onClick, activityScoreState, function0, composer, interleaveBits);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int interleaveBits2 = ComposeUtils.interleaveBits(this.$$changed | 1);
                // The text comes from $viewModel, its Function1 from $state and the Modifier from
                // $onClick, matching the typed constructor below.
                CameraComposablesKt.inputField((String) this.$viewModel, (Function1) this.$state, (Modifier.a_2) this.$onClick, composer2, interleaveBits2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int interleaveBits3 = ComposeUtils.interleaveBits(this.$$changed | 1);
                Modifier modifier = (Modifier) this.$onClick;
                WelbeToDetailsLayoutModel welbeToDetailsLayoutModel = (WelbeToDetailsLayoutModel) this.$state;
                // Arguments are taken as the Modifier, then the String from $viewModel, then the
                // layout model from $state.
                PassContentKt.passDetails(modifier, (String) this.$viewModel, welbeToDetailsLayoutModel, composer3, interleaveBits3);
                return Unit.INSTANCE;
            default:
                // Unlike the other branches, the lowest bit is set on the result of
                // ComposeUtils.interleaveBits rather than on $$changed before the call. The
                // captured lambda is invoked here instead of a fixed function.
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                ((ComposableLambda2) this.$onClick).invoke(this.$viewModel, this.$state, composer4, ComposeUtils.interleaveBits(this.$$changed) | 1);
                return Unit.INSTANCE;
        }
    }

    /**
     * Typed constructor that fixes the branch to 1 for the input field case.
     */
    public ModifierSlotLambda(String str, Function1 function1, Modifier.a_2 modifier, int i) {
        this.$r8$classId = 1;
        this.$viewModel = str;
        this.$state = function1;
        this.$onClick = modifier;
        this.$$changed = i;
    }
}
