/*
 * Wraps one of two composable calls in a single Function2, so it can be passed as a Composer and
 * Integer lambda. The first constructor sets mode 0 and captures the arguments for
 * RedirectPaymentScreen. The second sets mode 1 and captures the arguments for
 * PaymentSelector.Content. invoke casts the shared fields back to the types that its mode's callee
 * expects and passes in the Composer from its first argument.
 */
package app.actions5;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.registration.RegistrationState;
import app.selection.PaymentSelector;
import app.selection.SelectionParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda
        implements Function2
{
    /**
     * 0 selects RedirectPaymentScreen, and any other value selects PaymentSelector.Content. The
     * second constructor always sets 1.
     */
    public final int mode;
    /**
     * The slots from content to option are shared between the modes and hold different things in
     * each. For example, action is onCancel in mode 0 but onClick in mode 1, and option is a
     * Function1 in mode 0 but a String label in mode 1. The constructors and invoke must keep the
     * same mapping, or the casts fail.
     */
    public final Object content;
    public final Function0 action;
    public final Object argument;
    public final Object extra;
    public final boolean enabled;
    public final Object option;
    /**
     * changed and defaults are passed through to the callee unchanged, apart from the low bit that
     * invoke adds to changed.
     */
    public final int changed;
    public final int defaults;

    public ScreenContentLambda(

            RegistrationState registrationState,
            Function0 onCancel,
            Function0 onRegisterClick,
            Function2 registrationFragmentFactoryProvider,
            boolean showBackupAction,
            Function1 onBackupActionClick,
            int changed,
            int defaults
    )
    {
        this.mode = 0;
        this.content = registrationState;
        this.action = onCancel;
        this.argument = onRegisterClick;
        this.extra = registrationFragmentFactoryProvider;
        // Mode 0 puts showBackupAction in the same boolean slot that mode 1 uses for selected.
        this.enabled = showBackupAction;
        this.option = onBackupActionClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ScreenContentLambda(
            String title,
            SelectionParams params,
            Modifier modifier,
            String label,
            boolean selected,
            Function0 onClick,
            int changed,
            int defaults
    )
    {
        this.mode = 1;
        this.content = title;
        this.argument = params;
        this.extra = modifier;
        this.option = label;
        this.enabled = selected;
        this.action = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object arg1, Object arg2)
    {
        switch (mode){
            case 0:
                ((Integer) arg2).intValue();
                // ORing in 0x1 sets the lowest bit, so 4 becomes 5 and 5 stays 5, before the value
                // goes through interleaveBits. The stored field is not modified, so every
                // invocation passes the same value.
                int interleaveBits = ComposeUtils.interleaveBits(this.changed | 0x1);
                RedirectPaymentScreenKt.RedirectPaymentScreen(
                        (RegistrationState) this.content,
                        this.action,
                        (Function0) this.argument,
                        (Function2) this.extra,
                        this.enabled,
                        (Function1) this.option,
                        (Composer) arg1,
                        interleaveBits,
                        this.defaults
                );
                return Unit.INSTANCE;
        }
        // Any mode other than 0 reaches this path.
        Composer composer = (Composer) arg1;

        ((Integer) arg2).intValue();
        int i = ComposeUtils.interleaveBits(this.changed | 0x1);
        PaymentSelector.Content(
                (String) this.content,
                (SelectionParams) this.argument,
                (Modifier) this.extra,
                (String) this.option,
                this.enabled,
                this.action,
                composer,
                i,
                this.defaults
        );
        return Unit.INSTANCE;
    }
}
