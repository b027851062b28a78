/*
 * An action whose mode decides between writing and reading one MutableState. Mode 0 stores FALSE.
 * Any other mode reads a LinkAccountState and returns the email or the phone of its account mode.
 */
package app.ui.tooltip;

import app.login.linkaccount.LinkAccountState;

import androidx.compose.runtime.MutableState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateAction implements Function0<Object> {
    public final int $r8$classId;
    public final MutableState $state;

    public StateAction(MutableState state, int classId) {
        this.$r8$classId = classId;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // The cast expects the state to hold a LinkAccountState in this mode; any other
                // value type throws ClassCastException.
                LinkAccountState.AccountMode accountMode = ((LinkAccountState) this.$state.getValue()).accountMode;
                if (accountMode instanceof LinkAccountState.AccountMode.EmailMode) {
                    return ((LinkAccountState.AccountMode.EmailMode) accountMode).email;
                }
                if (accountMode instanceof LinkAccountState.AccountMode.PhoneMode) {
                    return ((LinkAccountState.AccountMode.PhoneMode) accountMode).phone;
                }
                // Reached when the account mode is neither EmailMode nor PhoneMode, including when
                // it is null, because instanceof is false for null.
                throw new NoWhenBranchMatchedException();
        }
    }
}
