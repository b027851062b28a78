/*
 * Handles a new toggle value. It stores the value in checkedState, then either launches the
 * launcher when the value is true or runs onDisabled when it is false. Only after that does it
 * check and clear the pending permission request.
 */
package app.compose.wrappers;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import launcher.PermissionLauncher;

import app.talvivia.viewmodel.TalviViaViewModel;

public final class ToggleResultHandler implements Function1 {
   public final MutableState checkedState;
   public final PermissionLauncher launcher;
   public final Function0 onDisabled;
   public final MutableState requestPendingState;
   public final TalviViaViewModel.TalviViaState state;
   public final Function0 followUpAction;

   public ToggleResultHandler(MutableState checkedState, PermissionLauncher launcher, Function0 onDisabled, MutableState requestPendingState, TalviViaViewModel.TalviViaState state, Function0 followUpAction) {
      this.checkedState = checkedState;
      this.launcher = launcher;
      this.onDisabled = onDisabled;
      this.requestPendingState = requestPendingState;
      this.state = state;
      this.followUpAction = followUpAction;
   }

   @Override
   public final Object invoke(Object value) {
      // value must be a non-null Boolean; this unboxing throws before checkedState is touched.
      boolean enabled = (Boolean)value;
      this.checkedState.setValue(value);
      if (enabled) {
         this.launcher.launch((Object)null, null);
      } else {
         this.onDisabled.invoke();
      }

      // A pending request that ends before the first permission decision triggers the follow-up.
      MutableState pending = this.requestPendingState;
      // The follow-up always runs after the launcher or onDisabled, never before them.
      if ((Boolean)pending.getValue() && !this.state.userDecidedFirstTimePermission) {
         this.followUpAction.invoke();
      }

      // The flag is cleared on every call, whether or not the follow-up ran, so the follow-up
      // fires at most once each time the flag is set.
      pending.setValue(false);
      return Unit.INSTANCE;
   }
}
