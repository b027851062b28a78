/*
 * Packs three arguments and a kind into one Function2 that composes one of three things. Kind 0 is
 * an error view, kind 1 is a country row, and kind 2 is a composable looked up by class and method
 * name through PreviewInvoker. The second constructor always produces kind 2.
 */
package identityverification;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import app.state3.ComposerDefaults;

import countrypicker.CountryPickerScreenKt;
import countrypicker.CountryPickerViewModel;

import preview.PreviewInvoker;

import java.util.Arrays;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PreviewComposable implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The third argument is declared as Function, but for kind 2 the field holds an Object[] of
     * arguments, which is why the field type is Object.
     */
    public PreviewComposable(Object first, Object second, Function third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        final int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                changed.getClass();
                StatusComposables.ErrorContent((IdentityVerificationComposeViewModel) first, (IdentityVerificationComposeViewModel.ViewState) second, (Function0) third, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 1:
                changed.getClass();
                CountryPickerViewModel.CountriesListItem countriesListItem = (CountryPickerViewModel.CountriesListItem) second;
                Function1 onItemClick = (Function1) third;
                int interleaveBits = ComposeUtils.interleaveBits(1);
                CountryPickerScreenKt.CountryRow((Modifier.a_2) first, countriesListItem, onItemClick, composer, interleaveBits);
                return Unit.a;
            default:
                // Only this branch reads the incoming int. Its lowest bit, and whether its low two
                // bits differ from 2, are handed to composer.w. For example, 2 gives (0, false)
                // and 3 gives (1, true).
                int changedValue = changed.intValue();
                if (composer.w(changedValue & 1, (changedValue & 3) != 2)) {
                    ComposerDefaults composerDefaults = ComposerKt.a;
                    // Arrays.copyOf with the full length passes a new array holding the same
                    // elements, so the callee works on a separate array from the stored one.
                    PreviewInvoker.callComposable((String) first, (String) second, composer, Arrays.copyOf((Object[]) third, ((Object[]) third).length));
                } else {
                    // When composer.w returns false, nothing is composed and composer.O() is
                    // called instead.
                    composer.O();
                }
                return Unit.a;
        }
    }

    public PreviewComposable(String className, String methodName, Object[] arguments) {
        this.kind = 2;
        this.first = className;
        this.second = methodName;
        this.third = arguments;
    }
}
