/*
 * Picks one of three paths each time it is invoked, reading the current state at that moment. When
 * checkedState is true, it launches the first launcher with no input. Otherwise, if the status is
 * not a plain denial or is a permanent denial, and the user has already made a first decision, it
 * opens the settings screen. In every other case it marks a request as pending and asks for
 * READ_CONTACTS through the second launcher.
 */
package app.compose.wrappers;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import launcher.PermissionLauncher;

import permissionstatus.LoadingStatusHolder;
import permissionstatus.LoadingStatusUtils;

import app.talvivia.viewmodel.TalviViaViewModel;

import systemsettings.FlowUtils;

public final class ContactsPermissionAction implements Function0 {
   public final MutableState checkedState;
   public final PermissionLauncher launcher;
   public final LoadingStatusHolder permissionState;
   public final TalviViaViewModel.TalviViaState state;
   public final Context context;
   public final MutableState requestPendingState;
   public final PermissionLauncher contactsPermissionLauncher;

   public ContactsPermissionAction(
      MutableState checkedState,
      PermissionLauncher launcher,
      LoadingStatusHolder permissionState,
      TalviViaViewModel.TalviViaState state,
      Context context,
      MutableState requestPendingState,
      PermissionLauncher contactsPermissionLauncher
   ) {
      this.checkedState = checkedState;
      this.launcher = launcher;
      this.permissionState = permissionState;
      this.state = state;
      this.context = context;
      this.requestPendingState = requestPendingState;
      this.contactsPermissionLauncher = contactsPermissionLauncher;
   }

   @Override
   public final Object invoke() {
      // checkedState must hold a non-null Boolean, or unboxing throws NullPointerException. For
      // example, a permanent denial after the first decision leads to settings, while a first-time
      // denial, or any denial before the first decision, requests the permission again.
      if ((Boolean)this.checkedState.getValue()) {
         this.launcher.launch((Object)null, null);
      } else if ((!LoadingStatusUtils.isDenied(this.permissionState.getStatus()) || LoadingStatusUtils.isPermanentlyDenied(this.permissionState.getStatus())) && this.state.userDecidedFirstTimePermission) {
         // The system dialog can no longer be shown, so the user is sent to the settings screen.
         FlowUtils.openSettings(this.context);
      } else {
         // The flag is set before the launch, so any code that reads requestPendingState during or
         // after the result sees true until something clears it.
         this.requestPendingState.setValue(true);
         this.contactsPermissionLauncher.launch("android.permission.READ_CONTACTS", null);
      }

      return Unit.INSTANCE;
   }
}
