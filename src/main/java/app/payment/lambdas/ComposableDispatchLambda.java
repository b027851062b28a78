/*
 * Function2 that holds five untyped captured values and, by kind, passes them to one of three
 * composables: AddBraintreeCardScreen for kind 0, StatusChip for kind 1, and ProfileScreen for
 * every other kind. Each branch ignores the incoming Integer after a null check, supplies its own
 * fixed value through C2.o_2.s and returns Unit.a. Each branch reads the values by slot, so what
 * matters is the slot a value is stored in, not its constructor position.
 */
package app.payment.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.AnnotatedString;

import chip.ChipStyle;
import chip.ChipVariant;
import chip.StatusChipKt;

import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardScreenKt;
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel;
import io.bratavo.voi.profile.ProfileComposables;
import io.bratavo.voi.profile.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatchLambda implements Function2 {

    public final int kind;
    public final Object primary;

    public final Object tertiary;
    public final Object quaternary;
    public final Object quinary;
    public final Object secondary;

    // io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardScreen
    public ComposableDispatchLambda(
            int changed,
            AddBraintreeCardViewModel viewModel,
            Function0 firstAction,
            Function0 secondAction,
            Function0 thirdAction,
            Function2 content) {
        // changed is not stored. thirdAction goes into quaternary and content into quinary, which
        // is where the kind 0 branch reads them.
        kind = 0;
        this.primary = viewModel;
        this.secondary = firstAction;
        this.tertiary = secondAction;
        this.quinary = content;
        this.quaternary = thirdAction;
    }

    /**
     * The slots must hold the types the chosen kind casts to, or invoke throws ClassCastException.
     * changed is not stored.
     */
    public ComposableDispatchLambda(
            Object first,
            Object second,
            Object third,
            Object fourth,
            Object fifth,
            int changed,
            int kind
    ) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
        this.quaternary = fourth;
        this.quinary = fifth;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;

                ((Integer) second).getClass();
                // secondary and tertiary become the first two actions, quaternary the third and
                // quinary the content.
                AddBraintreeCardViewModel viewModel2 = (AddBraintreeCardViewModel) this.primary;
                Function2<Composer, Integer, Unit> content2 = (Function2<Composer, Integer, Unit>) this.quinary;
                Function0<Unit> onDeleteCard2 = (Function0<Unit>) this.quaternary;
                AddBraintreeCardScreenKt.AddBraintreeCardScreen(
                        C2.o_2.s(1),
                        composer,
                        viewModel2,
                        (Function0<Unit>) this.secondary,
                        (Function0<Unit>) this.tertiary,
                        onDeleteCard2,
                        content2);
                return Unit.a;
            }
            case 1: {
                Composer composer = (Composer) first;

                ((Integer) second).getClass();

                // The fixed value passed through C2.o_2.s here is 385, unlike the 1 used by the
                // other two branches.
                StatusChipKt.StatusChip(
                        (AnnotatedString) this.primary,
                        (ChipVariant) this.secondary,
                        (ChipStyle) this.tertiary,
                        (Modifier) this.quaternary,
                        (ImageVector) this.quinary,
                        composer,
                        C2.o_2.s(385));

                return Unit.a;
            }
            default: {
                Composer composer = (Composer) first;

                ((Integer) second).getClass();

                // The default covers kind 2 and any other value, and all four action slots must
                // hold a Function0.
                ProfileComposables.ProfileScreen(
                        (ProfileViewModel) this.primary,
                        (Function0<Unit>) this.secondary,
                        (Function0<Unit>) this.tertiary,
                        (Function0<Unit>) this.quaternary,
                        (Function0<Unit>) this.quinary,
                        composer,
                        C2.o_2.s(1));

                return Unit.a;
            }
        }
    }
}
