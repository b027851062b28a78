/*
 * Captures a Modifier, an ActivityScoreState and eight callbacks so that
 * ActivityScoreScreenKt.screenContent can be invoked later as a two-argument composable function
 * taking a Composer and an Integer.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore3.ActivityScoreViewModel;
import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormLambda implements Function2 {
    public final /* synthetic */ Function1 $onCategorySelected;
    public final /* synthetic */ Function0 $onCancel;
    public final /* synthetic */ Function0 $onConfirm;
    public final /* synthetic */ Function0 $onDismiss;
    public final /* synthetic */ Function1 $onFilterChange;
    public final /* synthetic */ Function0 $onHelpClick;
    public final /* synthetic */ Function0 $onMenuClick;
    public final /* synthetic */ Function0 $onRetry;
    public final /* synthetic */ Modifier.a_2 $modifier;
    public final /* synthetic */ ActivityScoreViewModel.ActivityScoreState $state;

    /**
     * Callbacks are assigned in this order: category selection, filter change, help, retry, menu,
     * dismiss, confirm, cancel. Swapping two arguments of the same type at a call site would still
     * compile but would wire the wrong action.
     */
    public FormLambda(Modifier.a_2 modifier, ActivityScoreViewModel.ActivityScoreState activityScoreState, Function1 function1, Function1 function12, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, int i) {
        this.$modifier = modifier;
        this.$state = activityScoreState;
        this.$onCategorySelected = function1;
        this.$onFilterChange = function12;
        this.$onHelpClick = function0;
        this.$onRetry = function02;
        this.$onMenuClick = function03;
        this.$onDismiss = function04;
        this.$onConfirm = function05;
        this.$onCancel = function06;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The change value is always derived from the constant 1, because no change value is kept
        // in this object; the Integer argument is cast and otherwise ignored.
        int interleaveBits = ComposeUtils.interleaveBits(1);
        // Every captured value is passed in constructor order, with the Composer after the
        // callbacks and the derived value last.
        ActivityScoreScreenKt.screenContent(this.$modifier, this.$state, this.$onCategorySelected, this.$onFilterChange, this.$onHelpClick, this.$onRetry, this.$onMenuClick, this.$onDismiss, this.$onConfirm, this.$onCancel, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
