/*
 * Holds four untyped slots and a variant number, and when invoked with a Composer renders one of
 * three composables. Variant 0 renders plan details, variant 1 renders the email code route, and
 * any other value renders a bottom sheet overlay. The slot types depend on the variant and are
 * checked only by the casts inside invoke. A constructor call with mismatched slots therefore
 * fails with ClassCastException when the lambda is composed, not when it is built.
 */
package app.pass;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import welbeto.WelbeToConsumptionLayoutModel;
import welbeto.WelbeToDetailsLayoutModel;

import app.ui.tooltip.MinimizeAnimationState;

import app.ui5.BottomSheetKt;

import confirmemail.ConfirmEmailScreen;
import confirmemail.ConfirmExistingUserEmailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiSlotLambda implements Function2 {
    // Selects which composable invoke() renders
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiSlotLambda(Object first, Object second, Object third, Object fourth, int i, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Requires a non-null Integer as the second argument but never reads its value. Each branch
     * converts its own fixed constant for the flags.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (variant) {
            case 0:
                int interleaveBits = ComposeUtils.interleaveBits(1);
                // Variant 0 expects the slots as Modifier.a_2, WelbeToConsumptionLayoutModel,
                // String and WelbeToDetailsLayoutModel.
                WelbeToDetailsLayoutModel welbeToDetailsLayoutModel = (WelbeToDetailsLayoutModel) this.fourth;
                PassContentKt.PlanDetails((Modifier.a_2) this.first, (WelbeToConsumptionLayoutModel) this.second, (String) this.third, welbeToDetailsLayoutModel, composer, interleaveBits);
                return Unit.INSTANCE;
            // Variant 1 reads the slots as Modifier.a_2, ConfirmExistingUserEmailViewModel,
            // Function1 and Function2, in that order.
            case 1:
                int confirmBits = ComposeUtils.interleaveBits(1);
                ConfirmExistingUserEmailViewModel confirmExistingUserEmailViewModel = (ConfirmExistingUserEmailViewModel) this.second;
                Function1 callback = (Function1) this.third;
                Function2 content = (Function2) this.fourth;
                ConfirmEmailScreen.EmailCodeRoute((Modifier.a_2) this.first, confirmExistingUserEmailViewModel, callback, content, composer, confirmBits);
                return Unit.INSTANCE;
            // Every variant other than 0 and 1 lands here, including negative values. The slots
            // are read as a MinimizeAnimationState followed by three Function0 values.
            default:
                int overlayBits = ComposeUtils.interleaveBits(439);
                Function0 firstAction = (Function0) this.third;
                Function0 secondAction = (Function0) this.fourth;
                BottomSheetKt.BottomSheetOverlay((MinimizeAnimationState) this.first, (Function0) this.second, firstAction, secondAction, composer, overlayBits);
                return Unit.INSTANCE;
        }
    }
}
